/*
 * Pushes unsynced lead ratings in the background, using the identifiers, localDataSource and
 * checkSyncStatus from LeadSyncWorker. Before any record is handled, it reads the device
 * ANDROID_ID once. The fetched batch is split into single records. Each record passes in order
 * through LeadSyncSource, then LeadRatingSyncSource, which also receives the device id, then
 * LeadSyncFallbackSource. checkSyncStatus turns the gathered results into the job Result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import androidx.work.WorkerParameters
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class LeadRatingSyncWorker(appContext: Context, workerParams: WorkerParameters) : LeadSyncWorker(appContext, workerParams) {

    @SuppressLint("HardwareIds")
    override fun createWork(): Single<Result> {
        // Any empty string id or non-positive numeric id fails the job before the device id is
        // read or any data is fetched.
        return if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() &&
                exhibitorId > 0 && staffId > 0
        ) {
            // The device id is read once per run, and the same value is passed to every rating
            // upload. The HardwareIds suppression on createWork covers this read.
            val androidId: String = Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // An empty batch is filtered away, so no upload happens and checkSyncStatus gets an
            // empty list.
            localDataSource.fetchUnSyncedRatings(eventId, clientId)
                .toObservable()
                .filter { it.isNotEmpty() }
                .map { it.toList() }
                .flatMap {
                    // Records are emitted singly. The concatMapSingle stages serialize uploads and
                    // keep them in fetch order. An error a stage does not absorb ends the run
                    // early.
                    Observable.fromIterable(it)
                }
                .concatMapSingle(
                    LeadSyncSource(this)
                )
                .concatMapSingle(
                    LeadRatingSyncSource(this, androidId)
                )
                .concatMapSingle(
                    LeadSyncFallbackSource(this)
                )
                .toList()
                .compose(checkSyncStatus())
        } else {
            Timber.d("eventId || clientId || accountId || exhibitorId || staffId is null. Syncing stop")
            // Returns a finished failure, so WorkManager marks the job failed without a retry.
            Single.just(Result.failure())
        }
    }
}
