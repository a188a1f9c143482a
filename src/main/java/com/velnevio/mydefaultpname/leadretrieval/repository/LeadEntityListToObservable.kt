package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Function

object LeadEntityListToObservable :
    Function<Any, Any> {
  override fun apply(o: Any): Any {
    // Every element must be a LeadEntity, or the cast fails. The mapped leads keep the input
    // order, and an empty list gives an empty result.
    val eventEntities = o as List<*>
    val events: MutableList<Lead> = ArrayList(eventEntities.size)
    for (eventEntity in eventEntities) {
      events.add((eventEntity as LeadEntity).transform())
    }

    return io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable(events)
  }

}
