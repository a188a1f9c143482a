package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single

/** Sends an edited lead profile to the server; on failure it is stored unsynced and its sync queued. */
class SendLeadProfileUseCase(private val leadRepository: LeadRepository) {
    /**
     * Differs from UpdateLeadUseCase, which stores the edit locally without sending it first.
     */
    fun execute(lead: Lead): Single<Boolean> = leadRepository.updateLeadProfile(lead)
}
