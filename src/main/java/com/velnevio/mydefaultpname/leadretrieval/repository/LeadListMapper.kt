package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import f.a.a.b.e_2
import io.reactivex.rxjava3.internal.operators.observable.g_2

/**
 * Emits the converted leads as a single list, not one item per lead.
 */
object LeadListMapper : e_2<Any?, Any?> {
    /**
     * Input must be a List of LeadEntity; any other element type fails the cast.
     */
    override fun apply(leadEntities: Any?): Any? {
        return g_2(
            (leadEntities as List<*>).map { leadEntity -> (leadEntity as LeadEntity).toLead() }
        )
    }
}
