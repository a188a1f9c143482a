/*
 * Reads a lead's action tags by account id; invoke lets callers use the object like a function.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

/** The action tags stored on the lead. */
class GetLeadTagUseCase(private val leadRepository: LeadRepository) {
    /**
     * A lead whose tags are null yields an empty string.
     */
    operator fun invoke(params: LeadAccountParams): Single<String> =
        leadRepository.getLead(params.leadAccountId).map { lead -> lead.tags ?: "" }
}
