/*
 * Dagger factory that builds a new LeadEditViewModel on every get call, passing the four use cases
 * in the constructor's parameter order.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadEditUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.leadextra.LeadExtraUseCase
import com.velnevio.mydefaultpname.di.transform.SendLeadProfileUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateLeadUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LeadEditViewModelFactory(
    private val leadEditUseCase: Provider<LeadEditUseCase>,
    private val leadExtraUseCase: Provider<LeadExtraUseCase>,
    private val updateLeadUseCase: Provider<UpdateLeadUseCase>,
    private val sendLeadProfileUseCase: Provider<SendLeadProfileUseCase>
) : Factory<LeadEditViewModel> {
    /**
     * Each Provider is asked at this moment, so whether view models share use-case instances
     * depends on how those providers were bound.
     */
    override fun get(): LeadEditViewModel = LeadEditViewModel(
        leadEditUseCase.get(), leadExtraUseCase.get(), updateLeadUseCase.get(), sendLeadProfileUseCase.get()
    )
}
