/*
 * Turns a LeadEntity list into an Observable of transformed leads in list order. Every transform()
 * runs eagerly inside apply, and an empty list yields an Observable that just completes.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object LeadListMapper : Function<Any?, Any?> {
    override fun apply(leadEntities: Any?): Any? {
        return Observable.fromIterable(
            (leadEntities as List<*>).map { leadEntity -> (leadEntity as LeadEntity).transform() }
        )
    }
}
