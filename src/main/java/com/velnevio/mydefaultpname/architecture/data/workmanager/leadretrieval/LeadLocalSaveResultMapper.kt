package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** Stores the lead on the device with its server id and synced flags, then reports true. */
class LeadLocalSaveResultMapper(val worker: LeadSyncWorker) : Function<LeadEntity, ObservableSource<Boolean>> {
    override fun apply(lead: LeadEntity): ObservableSource<Boolean> {
        // ignoreElements waits for the save to complete and drops its items. A failed save errors
        // out, so true is never emitted.
        return Observable.wrap(LeadLocalSaveMapper(worker).apply(lead))
            .ignoreElements()
            .andThen(worker.emitResult(true))
    }
}
