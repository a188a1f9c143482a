package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class LeadLookupByIndex(
    private val repository: LeadRepositoryImpl,
    private val leadIndex: Int
) : q<Any, Any> {
  /**
   * Each upstream item must be a Lead, or the cast fails. The index is passed to
   * sendLeadToServerRequest unchanged.
   */
  override fun a(upstream: n<Any>): p<Any> {
    return upstream.h(LeadProfileSendLogger.instance)
        .e { lead: Any ->
          LeadRepositoryImpl.sendLeadToServerRequest(
              repository,
              leadIndex,
              lead as Lead
          )
        }
  }

}
