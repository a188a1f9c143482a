/*
 * Sends a lead's action tags through the repository's sendLeadTags; invoke lets callers call the
 * object like a function.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

class UpdateActionTagsUseCase(private val leadRepository: LeadRepository) {
    operator fun invoke(params: UpdateActionTagsParams): Single<Boolean> =
        leadRepository.sendLeadTags(params.leadAccountId, params.actionTags)
}
