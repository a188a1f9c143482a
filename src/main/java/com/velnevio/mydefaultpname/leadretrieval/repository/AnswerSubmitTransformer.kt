package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Carries the event, staff and device ids and the answer JSON so each upstream String becomes a questions
 * request.
 */
class AnswerSubmitTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val eventId: String?,
    @JvmField val licenseId: Int,
    @JvmField val staffId: Int,
    @JvmField val answerJson: String,
    @JvmField val deviceGuid: String?
) :
    SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // Upstream items must be Strings, or the cast fails and errors the stream.
        return upstream.concatMap { leadId: Any ->
            LeadRepositoryImpl.sendQuestionsRequest(repository,
                eventId,
                licenseId,
                staffId,
                answerJson,
                deviceGuid,
                leadId as String
            )
        }
    }
}
