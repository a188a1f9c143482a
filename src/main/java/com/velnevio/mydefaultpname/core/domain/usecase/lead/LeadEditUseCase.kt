package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDetail
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.di.transform.LeadAccountParams
import io.reactivex.rxjava3.core.Single

/** The stored lead with the location lists and the detail config the edit screen shows. */
class LeadEditUseCase(private val leadRepository: LeadRepository) {
    /**
     * Only the lead account id from params is used.
     */
    fun execute(params: LeadAccountParams): Single<LeadDetail> = leadRepository.getLeadDetails(params.leadAccountId)
}
