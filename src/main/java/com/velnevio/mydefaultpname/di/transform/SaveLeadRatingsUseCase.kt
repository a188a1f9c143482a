/*
 * Passes a lead's account id and rating to the repository's sendLeadRating and returns its Boolean
 * Single unchanged.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

class SaveLeadRatingsUseCase(private val leadRepository: LeadRepository) {
    fun execute(params: SaveLeadRatingsParams): Single<Boolean> =
        leadRepository.sendLeadRating(params.leadAccountId, params.ratings)
}
