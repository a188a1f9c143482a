package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Carries the request's ids and the ratings so each upstream item can be turned into a rating
 * request.
 */
class LeadSaveTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val eventId: String?,
    @JvmField val licenseId: Int,
    @JvmField val staffId: Int,
    @JvmField val ratings: Int,
    @JvmField val deviceGuid: String?
) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // Every upstream item must be a String, or the cast throws ClassCastException and errors
        // the stream.
        return upstream.concatMap { leadId: Any ->
            LeadRepositoryImpl.sendRatingRequest(repository,
                eventId,
                licenseId,
                staffId,
                ratings,
                deviceGuid,
                leadId as String
            )
        }
    }
}
