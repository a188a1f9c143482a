package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class SaveLeadNotesOnError(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val notes: String
) : q<Any, Any> {
  /**
   * Every upstream error is passed, with the account id and notes, to handleNotesExceptions on
   * this repository.
   */
  override fun a(upstream: n<Any>): p<Any> {
    return upstream.l { error: Throwable ->
      LeadRepositoryImpl.handleNotesExceptions(repository, leadAccountId, notes, error)
    }
  }

}
