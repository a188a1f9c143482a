package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadActionTagsSave(
    private val repository: LeadRepositoryImpl,
    private val leadId: String?,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val actionTag: String,
    private val tagValue: String?
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    // leadId and tagValue may be null and are forwarded as they are. The upstream item must be a
    // String and is sent as the tags argument.
    return upstream.concatMap { tags: Any ->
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
