package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class LeadFetchAndMap(
    private val repository: LeadRepositoryImpl
) : q<Any, Any> {
  override fun a(upstream: n<Any>): p<Any> {
    // Each upstream item is mapped through a LeadUploadMapper bound to this repository.
    return upstream
        .e(LeadUploadMapper(repository))
        .h(LeadIdFetchLogger.instance)
        .g(LeadIdFetchErrorConsumer.instance)
  }

}
