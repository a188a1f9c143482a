/*
 * Turns a list of LeadEntity objects into Lead models and returns an Observable that emits them in
 * list order.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object LeadEntityListToObservable :
    Function<Any, Any> {
  override fun apply(entities: Any): Any {
    val leadEntities = entities as List<*>
    val leads: MutableList<Lead> = ArrayList(leadEntities.size)
    for (leadEntity in leadEntities) {
      // An element that is not a LeadEntity fails here, before any Lead is emitted.
      leads.add((leadEntity as LeadEntity).transform())
    }

    return Observable.fromIterable(leads)
  }

}
