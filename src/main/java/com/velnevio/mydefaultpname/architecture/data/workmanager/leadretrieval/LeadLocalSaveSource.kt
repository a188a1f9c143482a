package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Stores a lead on the device once the server has taken it (its registration or its profile).
 */
class LeadLocalSaveSource(val syncWorker: LeadSyncWorker) : ObservableTransformer<LeadEntity, Boolean> {
    /**
     * Saves the lead with its server id and synced flags, then logs the outcome.
     */
    override fun apply(source: Observable<LeadEntity>): ObservableSource<Boolean> {
        // concatMap saves leads one at a time in arrival order. An error is logged and then ends
        // the stream, so later leads are not saved.
        return source
                .concatMap(LeadLocalSaveResultMapper(syncWorker))
                .doOnNext(LeadLocalSaveLogger.INSTANCE)
                .doOnError(LeadLocalSaveErrorLogger.INSTANCE)
    }
}
