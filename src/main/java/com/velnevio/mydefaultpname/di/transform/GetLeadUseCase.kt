/*
 * Looks up one stored lead by the account id carried in a LeadIdRequest.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single

class GetLeadUseCase(private val leadRepository: LeadRepository) {
    /**
     * The Single comes straight from the repository's getLead, with no mapping.
     */
    fun execute(params: LeadIdRequest): Single<Lead> = leadRepository.getLead(params.leadAccountId)
}
