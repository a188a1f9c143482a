package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class LeadActionTagsSave(
    private val repository: LeadRepositoryImpl,
    private val leadId: String?,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val actionTag: String,
    private val tagValue: String?
) : q<Any, Any> {
  override fun a(upstream: n<Any>): p<Any> {
    // leadId and tagValue may be null and are forwarded as they are. The upstream item must be a
    // String and is sent as the tags argument.
    return upstream.e { tags: Any ->
      LeadRepositoryImpl.sendTagsRequest(
          repository,
          leadId,
          pageIndex,
          pageSize,
          actionTag,
          tagValue,
          tags as String
      )
    }
  }

}
