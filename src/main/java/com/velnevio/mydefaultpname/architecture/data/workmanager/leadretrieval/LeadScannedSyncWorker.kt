/*
 * Sends locally stored scanned leads to the server, using the identifiers, localDataSource and
 * checkSyncStatus from LeadSyncWorker. The local batch is split into single leads. Each lead runs
 * first through LeadSyncSource, then through LeadScannedSyncSource. There is no fallback stage
 * here, unlike the notes, profile, questions and rating jobs. checkSyncStatus maps the collected
 * results to the job Result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.WorkerParameters
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class LeadScannedSyncWorker(appContext: Context, workerParams: WorkerParameters) : LeadSyncWorker(appContext, workerParams) {

    @SuppressLint("HardwareIds")
    override fun createWork(): Single<Result> {
        // Missing identifiers fail the job up front: an empty eventId, clientId or accountId, or a
        // zero or negative exhibitorId or staffId.
        return if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() &&
            exhibitorId > 0 && staffId > 0
        ) {
            // Leads come from fetchLocalLeads rather than from an unsynced query. An empty result
            // is filtered out, leaving toList with an empty list.
            localDataSource.fetchLocalLeads(eventId, clientId)
                .toObservable()
                .filter { it.isNotEmpty() }
                .map { it.toList() }
                .flatMap {
                    // Each lead is emitted alone. The two concatMapSingle stages process one lead
                    // fully before starting the next, so server calls stay ordered.
                    Observable.fromIterable(it)
                }
                .concatMapSingle(
                    LeadSyncSource(this)
                )
                .concatMapSingle(
                    LeadScannedSyncSource(this)
                )
                .toList()
                .compose(checkSyncStatus())
        } else {
            Timber.d("eventId || clientId || accountId || exhibitorId || staffId is null. Syncing stop")
            // Result.failure closes the run as failed, with no retry requested from WorkManager.
            Single.just(Result.failure())
        }
    }
}
