package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k

/**
 * Source for synchronizing a lead, performs the sync operation for each lead and replies with a success or failure.
 */
class LeadSyncSource(val syncWorker: LeadSyncWorker) : k<LeadEntity, Boolean> {
    /**
     * Each lead is synced in turn through the worker; this stream adds no error fallback of its
     * own.
     */
    override fun a(source: i_2<LeadEntity>): j_2<Boolean> {
        return source
                .c { LeadSyncWorker.syncLead(syncWorker, it) }
    }
}
