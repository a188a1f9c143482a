/*
 * Leaves a successful upstream untouched. On error it switches to the Single that
 * handleActionTagsExceptions returns for the account id, tags and error, so that call decides the
 * outcome.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadTagsUpdate(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val tags: String
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.onErrorResumeNext { error: Throwable ->
      LeadRepositoryImpl.handleActionTagsExceptions(repository, leadAccountId, tags, error)
    }
  }

}
