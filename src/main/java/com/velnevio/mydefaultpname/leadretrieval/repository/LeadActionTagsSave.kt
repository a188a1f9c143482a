package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadActionTagsSave(
    private val repository: LeadRepositoryImpl,
    private val eventId: String?,
    private val exhibitorId: Int,
    private val staffId: Int,
    private val actionTags: String,
    private val deviceGuid: String?
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    // eventId and deviceGuid may be null and are forwarded as they are. The upstream item must be a
    // String and is sent as the leadId argument.
    return upstream.concatMap { leadId: Any ->
      LeadRepositoryImpl.sendTagsRequest(
          repository,
          eventId,
          exhibitorId,
          staffId,
          actionTags,
          deviceGuid,
          leadId as String
      )
    }
  }

}
