package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class SaveLeadEntity(
    private val leadEntity: LeadEntity
) : q<Any, Any> {
  /**
   * Every upstream item is handled by a LeadIdAssigner built around the single entity given here.
   */
  override fun a(upstream: n<Any>): p<Any> {
    return upstream.j(LeadIdAssigner(leadEntity))
  }

}
