/*
 * Uploads unsynced lead notes as an RxJava-based background job built on LeadSyncWorker, which
 * supplies the identifiers, localDataSource and checkSyncStatus. The stored batch is split into
 * single records. Each record then passes through LeadSyncSource, then LeadNotesSource, then
 * LeadSyncFallbackSource, finishing one record before the next starts. The stage outputs are
 * gathered into a list, and checkSyncStatus turns that list into the job Result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.WorkerParameters
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class LeadNotesSyncWorker(appContext: Context, workerParams: WorkerParameters) : LeadSyncWorker(appContext, workerParams) {

    @SuppressLint("HardwareIds")
    override fun createWork(): Single<Result> {
        // If any of these values is an empty string or a non-positive id, the job stops before
        // reading local data or calling the server.
        return if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() &&
                exhibitorId > 0 && staffId > 0
        ) {
            // The filter drops an empty batch, so no stage runs and toList passes an empty list to
            // checkSyncStatus.
            localDataSource.fetchUnSyncedNotes(eventId, clientId)
                .toObservable()
                .filter { it.isNotEmpty() }
                .map { it.toList() }
                .flatMap {
                    // The concatMapSingle stages below wait for each Single, so uploads run one at
                    // a time in input order. An error a stage does not handle itself ends the
                    // whole chain.
                    Observable.fromIterable(it)
                }
                .concatMapSingle(
                    LeadSyncSource(this),
                )
                .concatMapSingle(
                    LeadNotesSource(this),
                )
                .concatMapSingle(
                    LeadSyncFallbackSource(this)
                )
                .toList()
                .compose(checkSyncStatus())
        } else {
            Timber.d("eventId || clientId || accountId || exhibitorId || staffId is null. Syncing stop")
            // Result.failure marks the job as failed rather than asking WorkManager to retry it.
            Single.just(Result.failure())
        }
    }
}
