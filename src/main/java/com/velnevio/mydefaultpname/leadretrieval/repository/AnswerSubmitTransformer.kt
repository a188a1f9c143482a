package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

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
    q<Any, Any> {

    override fun a(n1: n<Any>): p<Any> {
        // Upstream items must be Strings, or the cast fails and errors the stream.
        return n1.e { responseType: Any ->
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
