/*
 * Looks up a lead's event key by the account id in the params.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

/** The server id of a stored lead. */
class GetLeadIdUseCase(private val leadRepository: LeadRepository) {
    /**
     * Returns the repository's getLeadEventKey Single unchanged; it emits one string or fails.
     */
    fun execute(params: LeadAccountParams): Single<String> = leadRepository.getLeadEventKey(params.leadAccountId)
}
