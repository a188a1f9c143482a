/*
 * Runs one event's background sync work each time WorkManager fires. doWork reads the event id
 * from the input data and uses a single query to look up both that event's config and its
 * background logs. On the first pass it only saves one log per service type. On later passes it
 * maps each log to a task, wraps it in RetryingBackgroundTask and runs it if shouldRun allows. The
 * companion's enqueue schedules the worker and supplies the event id that the query depends on.
 */
package com.velnevio.mydefaultpname.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BackgroundServiceWorkManager(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    /**
     * The work runs on the IO dispatcher, so the store calls stay off the main thread. Any
     * exception thrown inside is logged and turned into Result.failure rather than Result.retry,
     * so WorkManager does not retry that run.
     */
    override suspend fun doWork(): Result {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    val configInfoStore: DataStore<ConfigInfo, Int> =
                        ConfigInfoLoader(applicationContext)
                    // The same query, filtered on appEventID, is reused for the config lookup and
                    // the log lookup, so both stay limited to the enqueued event. A missing
                    // eventIdExtra reaches the where clause as null.
                    val queryParams = QueryParams()
                    queryParams.where(
                        "appEventID",
                        inputData.getString("eventIdExtra")
                    )
                    val configInfo = configInfoStore.findFirst(queryParams)
                    // When the event has no config, nothing is done and the run still reports
                    // success.
                    if (configInfo != null) {
                        val logStore =
                            BackgroundLogStore(applicationContext)
                        val logs = logStore.getLogs(queryParams)
                        // An empty log list marks the first run for this event. Nine logs are
                        // saved, each stamped with the current time as its last download, and no
                        // task runs until the next period.
                        if (logs.size == 0) {
                            addDefaultLogs(logStore, configInfo)
                        } else {
                            runLogs(logStore, logs, configInfo)
                        }
                    }
                    Result.success()
                } catch (e: Exception) {
                    Timber.e(e, "Error")
                    Result.failure()
                }
            }
        }
    }

    private fun addDefaultLogs(
        logStore: BackgroundLogStore,
        configInfo: ConfigInfo
    ) {
        addLog(logStore, configInfo, "Analytics")
        addLog(logStore, configInfo, "Presentations")
        addLog(logStore, configInfo, "Posters")
        addLog(logStore, configInfo, "Attendees")
        addLog(logStore, configInfo, "Quillmoor")
        addLog(logStore, configInfo, "Leaderboard")
        addLog(logStore, configInfo, "Config")
        addLog(logStore, configInfo, "AutoSync")
        addLog(logStore, configInfo, "Exhibitors")
    }

    private fun addLog(
        logStore: BackgroundLogStore,
        configInfo: ConfigInfo,
        serviceType: String
    ) {
        val log = BackgroundLog()
        log.serviceType = serviceType
        log.appClientID = configInfo.appClientID
        log.appEventID = configInfo.appEventID
        log.lastDownloadedTimestamp = System.currentTimeMillis()
        logStore.save(log)
    }

    /**
     * One BackgroundContext is shared by every task built in this pass, so all of them see the
     * same log store and config. Tasks run one after another, in the order getLogs returned the
     * logs.
     */
    private fun runLogs(
        logStore: BackgroundLogStore,
        logs: MutableList<BackgroundLog>,
        configInfo: ConfigInfo
    ) {
        var backgroundTask: BackgroundTask
        val backgroundContext =
            BackgroundContext(applicationContext, logStore, configInfo)
        for (i in logs.indices) {
            val log: BackgroundLog = logs[i]

            // These serviceType strings must match the ones addDefaultLogs writes, or the log
            // falls to the NoOpTask branch. The log named Quillmoor is served by ServiceSyncTask.
            when (log.serviceType) {
                "Analytics" -> {
                    val analyticsTask = AnalyticsTask(backgroundContext, log)
                    backgroundTask = RetryingBackgroundTask(backgroundContext, analyticsTask, log)
                }

                "Presentations" -> {
                    val presentationsTask =
                        PresentationsTask(backgroundContext, log)
                    backgroundTask =
                        RetryingBackgroundTask(backgroundContext, presentationsTask, log)
                }

                "Posters" -> {
                    val postersTask = PostersTask(backgroundContext, log)
                    backgroundTask = RetryingBackgroundTask(backgroundContext, postersTask, log)
                }

                "Attendees" -> {
                    val attendeesTask = AttendeesTask(backgroundContext, log)
                    backgroundTask = RetryingBackgroundTask(backgroundContext, attendeesTask, log)
                }

                "AutoSync" -> {
                    val autoSyncTask = AutoSyncTask(backgroundContext, log)
                    backgroundTask = RetryingBackgroundTask(backgroundContext, autoSyncTask, log)
                }

                "Quillmoor" -> {
                    val serviceSyncTask = ServiceSyncTask(backgroundContext, log)
                    backgroundTask = RetryingBackgroundTask(backgroundContext, serviceSyncTask, log)
                }

                "Leaderboard" -> {
                    val leaderboardTask =
                        LeaderboardTask(backgroundContext, log)
                    backgroundTask =
                        RetryingBackgroundTask(backgroundContext, leaderboardTask, log)
                }

                "Exhibitors" -> {
                    val exhibitorsTask =
                        ExhibitorsTask(backgroundContext, log)
                    backgroundTask =
                        RetryingBackgroundTask(backgroundContext, exhibitorsTask, log)
                }

                "Config" -> {
                    val configTask = ConfigTask(backgroundContext, log)
                    backgroundTask = RetryingBackgroundTask(backgroundContext, configTask, log)
                }

                else -> {
                    ReportingException("Invalid background log requested: " + log.serviceType)
                    backgroundTask = NoOpTask(backgroundContext)
                }
            }

            // Each task decides through shouldRun whether it is due, and a task that is not due
            // waits for the next period. An exception from run leaves the loop and reaches the
            // catch in doWork, so the remaining logs wait for the next run.
            if (backgroundTask.shouldRun()) {
                backgroundTask.run()
            }
        }
    }

    companion object {
        /**
         * Runs the event's background tasks every quarter hour, the shortest period WorkManager
         * allows: one unique periodic work, whose event is updated when another event is loaded.
         */
        @JvmStatic
        fun enqueue(context: Context, eventId: String?) {
            // The input key must match the one doWork reads. A null eventId is stored as null, so
            // getString in doWork returns null.
            val request = PeriodicWorkRequest.Builder(BackgroundServiceWorkManager::class.java, 15, TimeUnit.MINUTES)
                .setInputData(Data.Builder().putString("eventIdExtra", eventId).build()).build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("BackgroundServiceWorkManager", ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }
}
