package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

/**
 * Processes the outcome of a lead profile upload. On success the lead is marked as synchronized,
 * stored locally and the worker is notified of success; otherwise the worker is notified of failure.
 */
class LeadSuccessMapper(val lead: LeadEntity, val profileWorker: LeadProfileSyncWorker) : Function<Boolean, Observable<Boolean>> {
    override fun apply(upload: Boolean): Observable<Boolean> {
        return if (upload) {
            // Marked synced before the local save runs, so that flag is set even if the save
            // fails.
            lead.setSync(true)
            val leadSync = Observable.just(lead)
                    .compose(LeadLocalSaveSource(profileWorker))
            // Success is reported only after the save stream finishes.
            leadSync.ignoreElements()
                    .andThen(profileWorker.emitResult(true))
                    .doOnNext(LeadProfileSavedLogger.INSTANCE)
        } else {
            profileWorker.emitResult(false).doOnNext(LeadProfileRejectedLogger.INSTANCE)
        }
    }
}
