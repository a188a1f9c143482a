package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadLookupByIndex(
    private val repository: LeadRepositoryImpl,
    private val exhibitorId: Int
) : SingleTransformer<Any, Any> {
  /**
   * Each upstream item must be a Lead, or the cast fails. The exhibitor id is passed to
   * sendLeadToServerRequest unchanged.
   */
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.doOnSuccess { LeadProfileSendLogger.INSTANCE.accept(it as Lead) }
        .concatMap<Any> { lead: Any ->
          LeadRepositoryImpl.sendLeadToServerRequest(
              repository,
              exhibitorId,
              lead as Lead
          )
        }
  }

}
