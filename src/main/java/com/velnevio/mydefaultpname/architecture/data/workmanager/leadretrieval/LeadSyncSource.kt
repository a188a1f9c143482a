package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Registers a lead with the server if it has no server id yet, then passes the lead on.
 */
class LeadSyncSource(val syncWorker: LeadSyncWorker) : Function<LeadEntity, SingleSource<LeadEntity>> {
    /**
     * An error (no licence, a refused push) is not caught here and ends the work.
     */
    override fun apply(lead: LeadEntity): SingleSource<LeadEntity> {
        return syncWorker.syncLead(lead)
                .ignoreElements()
                .toSingleDefault(lead)
    }
}
