/*
 * Syncs unsynced lead profiles in the background, using the identifiers, localDataSource and
 * checkSyncStatus that LeadSyncWorker provides. The fetched batch is flattened into single leads.
 * Each lead goes, strictly in sequence, through LeadSyncSource, then LeadProfileSource, then
 * LeadSyncFallbackSource. The gathered results are turned into one job Result by checkSyncStatus.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.WorkerParameters
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class LeadProfileSyncWorker(appContext: Context, workerParams: WorkerParameters) : LeadSyncWorker(appContext, workerParams) {

    @SuppressLint("HardwareIds")
    override fun createWork(): Single<Result> {
        // Logs only the start. The branch below decides whether any work happens.
        Timber.d("LeadProfileSyncWorker started")

        // Every string id must be non-empty and every numeric id above zero. One missing value
        // fails the whole run with no network traffic.
        return if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() &&
            exhibitorId > 0 && staffId > 0
        ) {
            // An empty batch is filtered out, so no stage runs and checkSyncStatus receives an
            // empty list.
            localDataSource.fetchUnSyncedLeads(eventId, clientId)
                .toObservable()
                .filter { it.isNotEmpty() }
                .map { it.toList() }
                .flatMap {
                    // Leads are emitted one by one. Each concatMapSingle subscribes to the next
                    // lead's Single only after the previous one succeeds, which keeps profile
                    // uploads serialized and ordered.
                    Observable.fromIterable(it)
                }
                .concatMapSingle(
                    LeadSyncSource(this)
                )
                .concatMapSingle(
                    LeadProfileSource(this)
                )
                .concatMapSingle(
                    LeadSyncFallbackSource(this)
                )
                .toList()
                .compose(checkSyncStatus())
        } else {
            Timber.d("eventId || clientId || accountId || exhibitorId || staffId is null. Syncing stop")
            // Returns failure at once, so WorkManager records the job as failed without a retry.
            Single.just(Result.failure())
        }
    }
}
