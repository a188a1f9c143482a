package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class SaveLeadActionNotes(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String?,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val notes: String,
    private val answer: String?
) : q<Any, Any> {
  override fun a(upstream: n<Any>): p<Any> {
    return upstream.e { notes: Any ->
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
