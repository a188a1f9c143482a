package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import okhttp3.ResponseBody

class SaveLeadNotesResponse(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val notes: String
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    // Each item must be an okhttp3.ResponseBody. It is passed with the account id and notes to
    // handleNotesResponse.
    return upstream.concatMap { response: Any ->
      LeadRepositoryImpl.handleNotesResponse(
          repository, leadAccountId, notes, response as ResponseBody
      )
    }
  }

}
