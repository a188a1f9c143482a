package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Source for synchronizing a lead, performs the sync operation for each lead and replies with a success or failure.
 */
class LeadSyncSource(val syncWorker: LeadSyncWorker) : ObservableTransformer<LeadEntity, Boolean> {
    /**
     * Each lead is synced in turn through the worker; this stream adds no error fallback of its
     * own.
     */
    override fun apply(source: Observable<LeadEntity>): ObservableSource<Boolean> {
        return source
                .concatMap { LeadSyncWorker.syncLead(syncWorker, it) }
    }
}
