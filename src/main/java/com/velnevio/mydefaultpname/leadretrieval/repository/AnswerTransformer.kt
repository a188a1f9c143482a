package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q
import okhttp3.e0

/**
 * Binds the account id and answer JSON so each okhttp response is handled as a questions response.
 */
class AnswerTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadAccountId: String,
    @JvmField val answerJson: String
) :
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // Upstream items must be okhttp ResponseBody values, or the cast fails.
        return n1.e { responseType: Any ->
            LeadRepositoryImpl.handleQuestionsResponse(repository,
                leadAccountId,
                answerJson,
                responseType as e0
            )
        }
    }
}
