package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Carries the question, answer JSON and action tag so each upstream String becomes a questions
 * request.
 */
class AnswerSubmitTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val accountId: String?,
    @JvmField val licenseId: Int,
    @JvmField val questionId: Int,
    @JvmField val answerJson: String,
    @JvmField val actionTag: String?
) :
    SingleTransformer<Any, Any> {

    override fun apply(n1: Single<Any>): SingleSource<Any> {
        // Upstream items must be Strings, or the cast fails and errors the stream.
        return n1.concatMap { responseType: Any ->
            LeadRepositoryImpl.sendQuestionsRequest(repository,
                accountId,
                licenseId,
                questionId,
                answerJson,
                actionTag,
                responseType as String
            )
        }
    }
}
