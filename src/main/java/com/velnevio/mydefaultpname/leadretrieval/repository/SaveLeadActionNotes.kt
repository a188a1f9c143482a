package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class SaveLeadActionNotes(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String?,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val notes: String,
    private val answer: String?
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.concatMap { notes: Any ->
      LeadRepositoryImpl.sendNotesRequest(
          repository,
          leadAccountId,
          pageIndex,
          pageSize,
          this@SaveLeadActionNotes.notes,
          answer,
          notes as String
      )
    }
  }

}
