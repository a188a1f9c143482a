package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single

/** Stores an edited lead, marked for upload; false when the store fails. */
class UpdateLeadUseCase(private val leadRepository: LeadRepository) {
    /**
     * Stores without sending; SendLeadProfileUseCase is the path that tries the server first.
     */
    fun execute(lead: Lead): Single<Boolean> = leadRepository.updateLeadLocally(lead)
}
