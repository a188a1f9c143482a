/*
 * Chains each ResponseBody from the upstream Single, with the captured lead account id and answer
 * JSON, into LeadRepositoryImpl.handleQuestionsResponse; the Single it returns becomes the result.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import okhttp3.ResponseBody

class AnswerTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadAccountId: String,
    @JvmField val answerJson: String
) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // The upstream must emit a ResponseBody; anything else ends in a ClassCastException error.
        return upstream.concatMap { response: Any ->
            LeadRepositoryImpl.handleQuestionsResponse(repository,
                leadAccountId,
                answerJson,
                response as ResponseBody
            )
        }
    }
}
