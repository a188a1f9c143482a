package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Passes a lead's outcome on as the worker's sync result; an error there becomes a failed sync.
 */
class LeadSyncFallbackSource(val syncWorker: LeadSyncWorker) : Function<Boolean, SingleSource<Boolean>> {
    override fun apply(result: Boolean): SingleSource<Boolean> {
        return syncWorker.emitResult(result).onErrorResumeNext(LeadSyncErrorFallback(syncWorker)).single(false)
    }
}
