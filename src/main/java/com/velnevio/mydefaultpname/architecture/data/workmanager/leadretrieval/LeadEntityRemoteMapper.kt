/*
 * Copies the server's lead id onto a local lead and marks that lead synced.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import io.reactivex.rxjava3.functions.Function

class LeadEntityRemoteMapper(val leadEntity: LeadEntity) : Function<RemoteLeadEntity, LeadEntity> {
    override fun apply(remoteLead: RemoteLeadEntity): LeadEntity {
        leadEntity.apply {
            setLeadId(remoteLead.getLeadId().toString())
            setSync(true)
        }
        // Each call changes and returns the single LeadEntity held by this mapper, so every remote
        // item writes onto that same object.
        return leadEntity
    }
}
