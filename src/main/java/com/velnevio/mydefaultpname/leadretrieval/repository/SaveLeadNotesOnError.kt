/*
 * Passes success through. On any error it switches to handleNotesExceptions with the account id,
 * notes and error, and the Single that call returns supplies the outcome in place of the failure.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class SaveLeadNotesOnError(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val notes: String
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.onErrorResumeNext { error: Throwable ->
      LeadRepositoryImpl.handleNotesExceptions(repository, leadAccountId, notes, error)
    }
  }

}
