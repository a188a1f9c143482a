package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** The server's reply to a lead profile push, checked and stored through the repository. */
class LeadFallbackSource(
    private val lead: Lead,
    private val repository: LeadRepositoryImpl
) : Function<Any, SingleSource<Any>> {
    /**
     * The upstream value must be a Boolean or the cast throws; map widens the result to Any.
     */
    override fun apply(response: Any): SingleSource<Any> =
        LeadRepositoryImpl.handleLeadProfileResponse(repository, lead, response as Boolean).map { it }
}
