package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class SaveLeadNotesResponse(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val notes: String
) : q<Any, Any> {
  override fun a(upstream: n<Any>): p<Any> {
    // Each item must be an okhttp3.e0. It is passed with the account id and notes to
    // handleNotesResponse.
    return upstream.e { response: Any ->
      LeadRepositoryImpl.handleNotesResponse(
          repository, leadAccountId, notes, response as okhttp3.e0
      )
    }
  }

}
