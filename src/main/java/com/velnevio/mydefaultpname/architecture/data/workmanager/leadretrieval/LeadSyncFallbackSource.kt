package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Guards a sync stream so an error ends it with a failed sync instead of propagating.
 */
class LeadSyncFallbackSource(val syncWorker: LeadSyncWorker) : ObservableTransformer<Boolean, Boolean> {
    override fun apply(source: Observable<Boolean>): ObservableSource<Boolean> {
        return source.onErrorResumeNext(LeadSyncErrorFallback(syncWorker))
    }
}
