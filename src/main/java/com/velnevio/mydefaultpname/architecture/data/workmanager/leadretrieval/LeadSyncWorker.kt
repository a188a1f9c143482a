/*
 * Base for WorkManager jobs that push locally stored leads and their details to the server. On
 * creation it injects the local and remote data sources and reads the event, client, account,
 * exhibitor and staff ids from the work input. syncLead passes a lead that already has a positive
 * server id through unchanged; otherwise it resolves a license id, sends the lead, stores the
 * server's reply and then saves the lead locally, in that order. enqueue picks the worker class
 * for a sync type and queues it, while checkSyncStatus and emitResult turn per-lead outcomes into
 * the work result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.core.data.source.lead.local.LeadLocalDataSource
import com.velnevio.mydefaultpname.core.data.source.lead.remote.LeadRemoteDataSource
import com.velnevio.mydefaultpname.utils.DeviceUtils
import dagger.android.HasAndroidInjector
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject

/**
 * Subclasses supply createWork; the fields below are set once in init and are read by those
 * subclasses and by the helper mappers through the worker reference.
 */
abstract class LeadSyncWorker(
    private val context: Context,
    param: WorkerParameters
) : RxWorker(context, param) {

    /**
     * Each constant maps to exactly one worker class in enqueue, which looks it up by its exact
     * name.
     */
    enum class LeadSyncWorkerType {
        SCANNED_LEAD,
        RATING,
        NOTES,
        LEAD_EDIT,
        QUESTIONS,
        TAGS
    }

    // Inject
    @Inject
    lateinit var remoteDataSource: LeadRemoteDataSource

    @Inject
    lateinit var localDataSource: LeadLocalDataSource

    // Data
    private var licenseId: String? = null
    /**
     * These ids stay fixed for the worker's life and come from the work input that enqueue builds
     * under matching keys.
     */
    val eventId: String
    val clientId: String
    val accountId: String
    val exhibitorId: Int
    val staffId: Int

    /**
     * Injection must run before any subclass uses remoteDataSource or localDataSource. Missing string ids become
     * empty strings and missing ints become -1, so subclasses can reject them before syncing.
     */
    init {
        (context as HasAndroidInjector).androidInjector().inject(this)
        // The keys here must match those written in enqueue; a mismatched key silently yields the
        // empty-string or -1 default.
        eventId = inputData.getString("eventId") ?: EMPTY_STRING
        clientId = inputData.getString("clientId") ?: EMPTY_STRING
        accountId = inputData.getString("accountId") ?: EMPTY_STRING
        exhibitorId = inputData.getInt("exhibitorId", -1)
        staffId = inputData.getInt("staffId", -1)
    }


    /* entry : check license id
    *   if no - use the license_id saved on the device
    *   if yes - use existing one
    * */


    @SuppressLint("HardwareIds")
    fun syncLead(leadEntity: LeadEntity): Observable<Any> {
        val observable: Observable<Any>
        // A lead counts as registered when leadId parses to a number above zero: "42" skips the
        // upload, while "0" goes through it. A non-numeric id throws NumberFormatException from
        // toInt.
        if (!leadEntity.leadId.isNullOrEmpty() && leadEntity.leadId!!.toInt() > 0) {
            observable = Observable.just(leadEntity)
        } else {
            // lead not registered with server

            val leadScannedUserAccountId = leadEntity.leadAccountId!!
            val leadDateScanned = leadEntity.dateScanned!!

            //get device uuid
            val deviceGuid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val deviceName =
                DeviceUtils.getDeviceName()

            // Transaction Id is the lead guid sent to the server with the lead.
            val scannedLeadTransactionId = UUID.randomUUID().toString()

            // The field is copied now, so the callable sees its value at build time;
            // resolveLicenseId may set the field later, and the next lead synced by this worker
            // then reuses that value.
            val currentLicenseId = licenseId
            // An absent id becomes empty, which resolveLicenseId treats like zero, so the id is
            // loaded from local storage.
            observable = Observable.fromCallable { currentLicenseId ?: EMPTY_STRING }
                .concatMap { resolveLicenseId(it) }
                .doOnNext { timber.log.Timber.d("License Id : $it") }
                .doOnError { timber.log.Timber.d("Unable to get License Id") }
                .flatMap({
                    // The flag true delays errors until the other inner streams finish, and 3 caps
                    // how many inner uploads run at once.
                    pushLead(
                        deviceGuid,
                        deviceName,
                        leadScannedUserAccountId,
                        scannedLeadTransactionId,
                        it,
                        leadDateScanned
                    )
                }, true, 3)
                .flatMap { remoteLeadEntity ->
                    val remoteLead = remoteLeadEntity as RemoteLeadEntity
                    // The server reply is stored before it is passed on, so the lead saves that
                    // follow run only after the store completes; a failure in the store ends this
                    // lead's stream with that error.
                    Completable.fromAction(RemoteLeadStoreAction(remoteLead))
                        .doOnComplete { timber.log.Timber.d("Remote lead saved") }
                        .doOnError { timber.log.Timber.d("${it.message}") }
                        .andThen(Observable.just(remoteLead))
                }
                .compose(
                    LeadEntitySaveSource(
                        leadEntity = leadEntity
                    )
                ).compose(
                    LeadLocalSaveSource(syncWorker = this@LeadSyncWorker)
                )

        }

        return observable
    }

    @SuppressLint("CheckResult")
    private fun resolveLicenseId(licenseIdIn: String?): Observable<String> {
        // An id that is null, empty, or zero and below (for example "" or "0") triggers a local
        // lookup, while "15" passes straight through; a non-numeric id throws from toInt.
        val observable: Observable<String> = if (licenseIdIn.isNullOrEmpty() || licenseIdIn.toInt() <= 0) {
            localDataSource.getLicense(eventId,
                clientId,
                accountId)
                .map { it.transform() }
                .doOnError { timber.log.Timber.d(it.toString()) }
                .toObservable()
                .concatMap { licenseHolder: LeadIdHolder ->
                    licenseId = licenseHolder.licenseId.toString()
                    // The looked-up id is cached in the field before it is emitted, so later
                    // syncLead calls by this worker skip the lookup.
                    Observable.just(
                        licenseId!!
                    )
                }
        } else {
            Observable.just(licenseIdIn)
        }

        return observable
    }

    protected fun pushLead(
        deviceGuid: String,
        deviceName: String,
        leadScannedUserAccountId: String,
        scannedLeadTransactionId: String,
        licenseId: String?,
        leadDateScanned: String
    ): Observable<out Any> {
        // licenseId must be non-null and both it and the lead account id must be numeric, or this
        // throws before any request is made; the request runs on the io scheduler and is
        // resubscribed once on error, giving at most two attempts.
        return remoteDataSource.sendLeadData(eventId,
            exhibitorId,
            accountId,
            staffId, deviceGuid, deviceName, leadScannedUserAccountId.toInt(), licenseId!!.toInt(), scannedLeadTransactionId, leadDateScanned)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .retry(1L)
    }

    companion object {
        private const val EMPTY_STRING = ""

        /**
         * Queues the worker of a sync type (LEAD_EDIT is the profile worker), tagged with the
         * worker's class name, with the current event, client, account, exhibitor and staff ids,
         * to run once a network is connected.
         */
        @JvmStatic
        fun enqueue(tag: String) {
            // valueOf throws IllegalArgumentException for a tag that matches no constant, and it
            // does so before anything is queued.
            val worker: Class<out ListenableWorker> = when (LeadSyncWorkerType.valueOf(tag)) {
                LeadSyncWorkerType.SCANNED_LEAD -> LeadScannedSyncWorker::class.java
                LeadSyncWorkerType.RATING -> LeadRatingSyncWorker::class.java
                LeadSyncWorkerType.NOTES -> LeadNotesSyncWorker::class.java
                LeadSyncWorkerType.LEAD_EDIT -> LeadProfileSyncWorker::class.java
                LeadSyncWorkerType.QUESTIONS -> LeadQuestionsSyncWorker::class.java
                LeadSyncWorkerType.TAGS -> LeadTagsSyncWorker::class.java
            }
            // The ids are read from the application's state when the work is queued, not when it
            // runs, so work already queued keeps the account details it was given.
            val account = EventScribeApplication.getAccountDetails()
            val input = Data.Builder()
                .putString("eventId", EventScribeApplication.getAppInfo().eventID)
                .putString("clientId", EventScribeApplication.getAppInfo().clientID)
                .putString("accountId", account.accountID)
                .putInt("exhibitorId", account.leadJsonObject.leadSettings.exhibitorId)
                .putInt("staffId", account.leadJsonObject.leadSettings.staffId)
                .build()
            // The tag is the worker's simple class name, so all requests of one sync type share a
            // tag that WorkManager can query or cancel by.
            val request = OneTimeWorkRequest.Builder(worker)
                .setInputData(input)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(worker.simpleName)
                .build()
            // Each call queues a new, independent request, so repeated calls for one type can
            // stack several runs.
            WorkManager.getInstance(EventScribeApplication.getAppContext()).enqueue(request)
        }
    }

    /**
     * The work's result from each lead's outcome: success when every lead synced (or there was
     * none), retry when any stayed unsynced.
     */
    fun checkSyncStatus(): SingleTransformer<List<Boolean>, Result> {
        // For example, [true, false] gives retry, while [true, true] and [] both give success,
        // because all() on an empty list is true.
        return SingleTransformer { upstream ->
            upstream.map { results -> if (results.all { it }) Result.success() else Result.retry() }
        }
    }

    /**
     * Wraps a single outcome as a one-item stream with a log line, so the success and failure
     * paths in the mappers share one shape.
     */
    internal fun emitResult(success: Boolean): Observable<Boolean> {
        return Observable.just(success)
            .doOnNext { timber.log.Timber.d("Sync result : $success") }
    }
}
