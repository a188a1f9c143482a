/*
 * Leaves success untouched. On failure it resumes with the Single that handleQuestionsExceptions
 * returns for the account id, answer JSON and error, which decides whether the failure is
 * recovered or passed on.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class SaveLeadAnswerErrors(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val answerJson: String
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.onErrorResumeNext { error: Throwable ->
      LeadRepositoryImpl.handleQuestionsExceptions(repository, leadAccountId, answerJson, error)
    }
  }

}
