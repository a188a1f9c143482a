package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Carries the paging and query arguments so each upstream item can be turned into a rating
 * request.
 */
class LeadSaveTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val accountId: String?,
    @JvmField val licenseId: Int,
    @JvmField val pageIndex: Int,
    @JvmField val pageSize: Int,
    @JvmField val query: String?
) :
    SingleTransformer<Any, Any> {
    override fun apply(n1: Single<Any>): SingleSource<Any> {
        // Every upstream item must be a String, or the cast throws ClassCastException and errors
        // the stream.
        return n1.concatMap { responseType: Any ->
            LeadRepositoryImpl.sendRatingRequest(repository,
                accountId,
                licenseId,
                pageIndex,
                pageSize,
                query,
                responseType as String
            )
        }
    }
}
