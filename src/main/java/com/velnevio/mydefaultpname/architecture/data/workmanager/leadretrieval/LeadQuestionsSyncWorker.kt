/*
 * Uploads unsynced question answers for the current event and client from the data that
 * LeadSyncWorker exposes. The fetched batch is split into single records. Each record runs through
 * LeadSyncSource, then LeadQuestionsSource, then LeadSyncFallbackSource, and the next record
 * starts only when the current one is done. checkSyncStatus maps the collected outputs to the job
 * Result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.WorkerParameters
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class LeadQuestionsSyncWorker(appContext: Context, workerParams: WorkerParameters) : LeadSyncWorker(appContext, workerParams) {

    @SuppressLint("HardwareIds")
    override fun createWork(): Single<Result> {
        // The job runs only when every identifier is set: non-empty strings and ids greater than
        // zero. Otherwise it fails before any work.
        return if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() &&
                exhibitorId > 0 && staffId > 0
        ) {
            // The filter suppresses an empty batch, so the stages see nothing and toList still
            // completes with an empty list.
            localDataSource.fetchUnSyncedQuestions(eventId, clientId)
                .toObservable()
                .filter { it.isNotEmpty() }
                .map { it.toList() }
                .flatMap {
                    // The flatMap turns the list into a stream of single records. The
                    // concatMapSingle stages keep uploads sequential and in fetch order. An
                    // unhandled error in any stage stops the records that remain.
                    Observable.fromIterable(it)
                }
                .concatMapSingle(
                    LeadSyncSource(this)
                )
                .concatMapSingle(
                    LeadQuestionsSource(this)
                )
                .concatMapSingle(
                    LeadSyncFallbackSource(this)
                )
                .toList()
                .compose(checkSyncStatus())
        } else {
            Timber.d("eventId || clientId || accountId || exhibitorId || staffId is null. Syncing stop")
            // Result.failure ends this run as failed, and WorkManager does not schedule a retry
            // for it.
            Single.just(Result.failure())
        }
    }
}
