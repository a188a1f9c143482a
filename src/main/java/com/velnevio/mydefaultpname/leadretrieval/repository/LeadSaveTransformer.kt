package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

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
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // Every upstream item must be a String, or the cast throws ClassCastException and errors
        // the stream.
        return n1.e { responseType: Any ->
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
