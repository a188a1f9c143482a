/*
 * Adds error recovery to a Single. Successes pass through, and a failure goes with the captured
 * lead and repository to LeadRepositoryImpl.onLeadRequestError, whose source replaces the error.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadErrorResumeTransformer(
    @JvmField val lead: Lead,
    @JvmField val repository: LeadRepositoryImpl
) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // The lead comes before the repository here, unlike the other error handlers.
        return upstream.onErrorResumeNext { error: Throwable ->
            LeadRepositoryImpl.onLeadRequestError(
                lead,
                repository,
                error
            )
        }
    }
}
