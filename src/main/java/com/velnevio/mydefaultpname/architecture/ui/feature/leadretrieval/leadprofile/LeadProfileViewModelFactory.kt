/*
 * Builds a LeadProfileViewModel for Dagger. Each get() asks the three providers for the
 * save-ratings, update-notes and profile-data use cases and passes them in that order to the view
 * model's constructor, so every call yields a new view model.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import com.velnevio.mydefaultpname.di.transform.GetLeadProfileDataUseCase
import com.velnevio.mydefaultpname.di.transform.SaveLeadRatingsUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateNotesUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LeadProfileViewModelFactory(
    private val saveLeadRatingsUseCase: Provider<SaveLeadRatingsUseCase>,
    private val updateNotesUseCase: Provider<UpdateNotesUseCase>,
    private val getLeadProfileDataUseCase: Provider<GetLeadProfileDataUseCase>
) : Factory<LeadProfileViewModel> {
    /**
     * The providers are asked for their use cases only here, on each get(), and not when the
     * factory is built.
     */
    override fun get(): LeadProfileViewModel =
        LeadProfileViewModel(saveLeadRatingsUseCase.get(), updateNotesUseCase.get(), getLeadProfileDataUseCase.get())
}
