package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class SaveLeadAnswerErrors(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val answerJson: String
) : q<Any, Any> {
  override fun a(upstream: n<Any>): p<Any> {
    // Upstream errors are handed, with the account id and answer JSON, to
    // handleQuestionsExceptions on this repository.
    return upstream.l { error: Throwable ->
      LeadRepositoryImpl.handleQuestionsExceptions(repository, leadAccountId, answerJson, error)
    }
  }

}
