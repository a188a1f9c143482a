package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class LeadFetchFirstMapper(
    private val repository: LeadRepositoryImpl
) : q<Any, Any> {
  override fun a(upstream: n<Any>): p<Any> {
    // Each item must be a LeadEntity. It is stored locally through saveLocalLeadEntity on this
    // repository.
    return upstream.e { leadEntity: Any ->
      LeadRepositoryImpl.saveLocalLeadEntity(
          repository, leadEntity as LeadEntity
      )
    }
        .h(LeadUpdateSuccessConsumer.instance)
        .g(LeadUpdateErrorConsumer.instance)
  }

}
