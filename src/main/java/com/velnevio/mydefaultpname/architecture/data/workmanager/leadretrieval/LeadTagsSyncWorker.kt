package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.provider.Settings
import android.content.Context
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class LeadTagsSyncWorker(appContext: Context, workerParams: WorkerParameters) : LeadSyncWorker(appContext, workerParams) {


    override fun createWork(): Single<Result> {
        // find all the leads that have unsynced tags
        // and sync the tags of each lead.

        val result: Single<Result>

        // Any id missing from the input data fails the work at once, with no fetch or network
        // call.
        if (eventId.isEmpty() || clientId.isEmpty() || accountId.isEmpty() || exhibitorId <= 0 || staffId <= 0) {
            Timber.d("eventId || clientId || accountId || exhibitorId || staffId is null. Syncing stop")
            result = Single.just(Result.failure())
        } else {
            val deviceGuid = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            // Each unsynced lead goes through the server sync step, then a tag upload with up to 3
            // running at once and errors delayed; the work's result comes from every lead's outcome.
            result = localDataSource.fetchUnSyncedTagLeads(eventId, clientId)
                .toObservable()
                .flatMap { Observable.fromIterable(it) }
                .doOnNext { Timber.d(it.toString()) }
                .doOnError { Timber.d("Error while fetching lead tags") }
                .compose(LeadServerSyncSource(this))
                .compose { upstream -> upstream.flatMap(syncLead(deviceGuid), true, 3) }
                .concatMapSingle(LeadSyncFallbackSource(this))
                .toList()
                .compose(checkSyncStatus())
        }

        return result
    }

    private fun syncLead(deviceGuid: String): Function<LeadEntity, ObservableSource<Boolean>> {
        return Function { leadEntity ->
            // Null tags are sent as an empty string.
            val tags = leadEntity.tags ?: ""
            // leadId and leadAccountId must be non-null here, or the call throws.
            remoteDataSource.updateTags(
                leadEntity.leadId!!,
                eventId,
                exhibitorId,
                staffId, tags, deviceGuid)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .retry(1L)
                .doOnNext { Timber.d("Tags sent to server") }
                .compose(LeadTagsUploadSource(this, leadEntity.leadAccountId!!, tags))
        }
    }
}
