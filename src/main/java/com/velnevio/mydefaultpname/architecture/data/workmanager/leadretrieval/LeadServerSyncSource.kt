package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/** Registers each lead that has no server id yet with the server, one after another, before its upload. */
class LeadServerSyncSource(val worker: LeadSyncWorker) : ObservableTransformer<LeadEntity, LeadEntity> {
    override fun apply(upstream: Observable<LeadEntity>): ObservableSource<LeadEntity> {
        // concatMapSingle waits for each lead's call to finish before the next and keeps their
        // order. One error ends the whole stream.
        return upstream.concatMapSingle(LeadSyncSource(worker))
    }
}
