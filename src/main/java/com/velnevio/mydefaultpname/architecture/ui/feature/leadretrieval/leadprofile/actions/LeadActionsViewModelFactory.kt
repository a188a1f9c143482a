/*
 * Builds a LeadActionsViewModel for Dagger. Each get() takes the lead-tag and action-tags use
 * cases from their providers and passes them to the view model's constructor, giving a new view
 * model on every call.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import com.velnevio.mydefaultpname.di.transform.GetLeadTagUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateActionTagsUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LeadActionsViewModelFactory(
    private val getLeadTagUseCase: Provider<GetLeadTagUseCase>,
    private val updateActionTagsUseCase: Provider<UpdateActionTagsUseCase>
) : Factory<LeadActionsViewModel> {
    override fun get(): LeadActionsViewModel = LeadActionsViewModel(getLeadTagUseCase.get(), updateActionTagsUseCase.get())
}
