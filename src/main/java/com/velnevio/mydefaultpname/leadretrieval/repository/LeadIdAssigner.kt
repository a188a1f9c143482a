/*
 * Copies the lead id from a RemoteLeadEntity onto the captured LeadEntity as a string and returns
 * that same entity, so the instance is changed in place rather than copied.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import io.reactivex.rxjava3.functions.Function

class LeadIdAssigner(@JvmField val leadEntity: LeadEntity) :
    Function<Any?, Any?> {
    override fun apply(remoteData: Any?): Any? {
        val remoteLeadEntity = remoteData as RemoteLeadEntity
        leadEntity.setLeadId(remoteLeadEntity.getLeadId().toString())
        return leadEntity
    }
}
