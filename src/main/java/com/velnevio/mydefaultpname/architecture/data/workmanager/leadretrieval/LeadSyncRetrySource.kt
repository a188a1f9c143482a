package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Synchronizes a lead again after its profile has been uploaded successfully.
 */
class LeadSyncRetrySource(val syncWorker: LeadSyncWorker) : ObservableTransformer<LeadEntity, Boolean> {
    /**
     * Uploads the lead again, maps the response and then runs the result handler on it.
     */
    override fun apply(source: Observable<LeadEntity>): ObservableSource<Boolean> {
        return source
                .concatMap(LeadSyncUploadMapper(syncWorker))
                .doOnNext(LeadSyncResultMapper.INSTANCE)
                .doOnError(LeadSyncResultHandler.INSTANCE)
    }
}
