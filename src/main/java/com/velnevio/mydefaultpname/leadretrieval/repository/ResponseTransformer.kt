/*
 * Chains each ResponseBody from the upstream Single, with the captured lead account id and license
 * id, into LeadRepositoryImpl.handleRatingResponse; the Single it returns becomes the result.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import okhttp3.ResponseBody

class ResponseTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadAccountId: String,
    @JvmField val licenseId: Int
) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // A non-ResponseBody value fails the stream with ClassCastException.
        return upstream.concatMap { response: Any ->
            LeadRepositoryImpl.handleRatingResponse(repository,
                leadAccountId,
                licenseId,
                response as ResponseBody
            )
        }
    }
}
