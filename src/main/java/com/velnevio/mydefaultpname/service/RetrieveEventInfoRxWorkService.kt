/*
 * Runs a background WorkManager job, shown as a foreground notification, that fetches all data for
 * one conference and then its images. createWork reads the conference id from the input data and
 * waits for a connected network. It then downloads the config (type 8) and loads it from the
 * database, and only after that fans out the remaining downloads in parallel through syncAllData,
 * followed by the image downloaders in downloadAllData. The companion helpers take the worker as a
 * parameter and read its conferenceId, conference and injected leadDownloadUseCase, so those must
 * be set before the chain runs. Results reach the rest of the app as EventBus events, and a sync
 * that errors part way still ends as Result.success after posting SyncErrorEvent.
 */
package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.appusers.AppUserImageDownloader
import com.velnevio.mydefaultpname.appusers.AppUsersDownloader
import com.velnevio.mydefaultpname.attendees.AttendeeDownloader
import com.velnevio.mydefaultpname.booths.BoothDownloader
import com.velnevio.mydefaultpname.booths.BoothImageDownloader
import com.velnevio.mydefaultpname.booths.BoothLogoDownloader
import com.velnevio.mydefaultpname.booths.notes.BoothNotesDownloader
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadDownloadUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import com.velnevio.mydefaultpname.config.ConfigDownloader
import com.velnevio.mydefaultpname.config.ConfigIconDownloader
import com.velnevio.mydefaultpname.config.ConfigImageDownloader
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.config.ConfigSettingsDownloader
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.documents.DocumentDownloader
import com.velnevio.mydefaultpname.documents.DocumentImageDownloader
import com.velnevio.mydefaultpname.events.ConfigDownloadedEvent
import com.velnevio.mydefaultpname.events.EventDataDownloadedEvent
import com.velnevio.mydefaultpname.events.SyncCompleteEvent
import com.velnevio.mydefaultpname.events.SyncErrorEvent
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.feed.FeedDownloader
import com.velnevio.mydefaultpname.gdpr.GdprDownloader
import com.velnevio.mydefaultpname.grabbag.GrabBagDownloader
import com.velnevio.mydefaultpname.grabbag.GrabBagImageDownloader
import com.velnevio.mydefaultpname.home.HomeImageDownloader
import com.velnevio.mydefaultpname.home.HomeScreenDownloader
import com.velnevio.mydefaultpname.maps.MapDownloader
import com.velnevio.mydefaultpname.maps.MapImageDownloader
import com.velnevio.mydefaultpname.mainthread.MainThreadExecutor
import com.velnevio.mydefaultpname.meeting.MeetingDownloader
import com.velnevio.mydefaultpname.menu.MenuImageDownloader
import com.velnevio.mydefaultpname.messages.MessageDownloader
import com.velnevio.mydefaultpname.missions.MissionImageDownloader
import com.velnevio.mydefaultpname.network.DownloadRunner
import com.velnevio.mydefaultpname.network.ImageDownloader
import com.velnevio.mydefaultpname.network.NetworkTask
import com.velnevio.mydefaultpname.news.NewsDownloader
import com.velnevio.mydefaultpname.news.NewsImageDownloader
import com.velnevio.mydefaultpname.pages.PageImageDownloader
import com.velnevio.mydefaultpname.posters.PosterDownloader
import com.velnevio.mydefaultpname.posters.PosterImageDownloader
import com.velnevio.mydefaultpname.posters.notes.PosterNotesDownloader
import com.velnevio.mydefaultpname.presentations.PresentationDownloader
import com.velnevio.mydefaultpname.presentations.PresentationImageDownloader
import com.velnevio.mydefaultpname.presentations.slides.PresentationNotesDownloader
import com.velnevio.mydefaultpname.presentations.slides.SlideDownloader
import com.velnevio.mydefaultpname.presenters.PresenterDetailsDownloader
import com.velnevio.mydefaultpname.presenters.PresenterDownloader
import com.velnevio.mydefaultpname.presenters.PresenterImageDownloader
import com.velnevio.mydefaultpname.schedules.ScheduleDownloader
import com.velnevio.mydefaultpname.sponsors.SponsorImageDownloader
import com.velnevio.mydefaultpname.surveys.SurveyDownloader
import com.velnevio.mydefaultpname.tasks.TaskDownloader
import com.velnevio.mydefaultpname.tasks.TaskImageDownloader
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDownloader
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloader
import com.velnevio.mydefaultpname.tasks.players.PlayerImageDownloader
import com.velnevio.mydefaultpname.team_members.TeamMemberDownloader
import com.velnevio.mydefaultpname.team_members.TeamMemberImageDownloader
import com.velnevio.mydefaultpname.todos.TodoDownloader
import com.velnevio.mydefaultpname.whoswho.WhosWhoDownloader
import com.velnevio.mydefaultpname.whoswho.WhosWhoImageDownloader

import dagger.android.HasAndroidInjector

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * The class-wide suppression covers deprecated platform calls used below, such as
 * ConnectivityManager.activeNetworkInfo in internetAvailable.
 */
@Suppress("DEPRECATION")
class RetrieveEventInfoRxWorkService(private val context: Context, param: WorkerParameters): RxWorker(context, param) {

    /**
     * Filled by the injector in init, before createWork runs; syncAllData reads it for the lead
     * download.
     */
    @Inject
    lateinit var leadDownloadUseCase: LeadDownloadUseCase

    /**
     * Set from the input data at the start of createWork; the companion helpers read it to query
     * the config and to tag EventDataDownloadedEvent.
     */
    private var conferenceId: String? = null
    /**
     * Looked up from conferenceId in createWork and passed to every downloader; downloadConfigInfo
     * attaches the fresh config to it, which the lead check in syncAllData then reads.
     */
    private var conference: Conference? = null

    /**
     * The context is cast to HasAndroidInjector, so building the worker with a context that
     * doesn't implement it throws ClassCastException; injecting here makes leadDownloadUseCase
     * ready before any work starts.
     */
    init {
        (context as HasAndroidInjector).androidInjector().inject(this)
    }

    /**
     * Builds the notification that setForegroundAsync uses while the job syncs. On Oreo and later
     * a notification needs a channel, so the channel is registered first under the same id the
     * builder uses; vibration and sound are off so syncs stay silent.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        if (StringUtils.isAtLeastOreo()) {
            val channel = NotificationChannel("com.velnevio.HOPA", "Syncing...", NotificationManager.IMPORTANCE_DEFAULT)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            channel.enableVibration(false)
            channel.setSound(null, null)

            context.getSystemService(Context.NOTIFICATION_SERVICE).also {
                val notificationManager = it as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        // This channel id must match the one registered above, or on Oreo and later the
        // notification has no channel to post to.
        val builder = NotificationCompat.Builder(context, "com.velnevio.HOPA")
        builder.setSmallIcon(R.drawable.ic_cloud_download)
        builder.setContentTitle("Syncing...")
        builder.setCategory(Notification.CATEGORY_SERVICE)
        // Ongoing keeps the user from swiping the notification away while the job runs.
        builder.setOngoing(true)
        val notification = builder.build()
        return ForegroundInfo(1, notification)
    }

    /**
     * Static helpers wired into the Rx chain from createWork; each takes the worker as a
     * parameter, which also lets them read its private fields.
     */
    companion object {
        /**
         * Runs after the config download with its success flag. On success it reads the stored
         * config whose appEventID matches conferenceId, announces it with ConfigDownloadedEvent
         * and attaches it to the conference. On failure it throws, and the map in createWork turns
         * that into an error that skips every later step and ends in SyncErrorEvent.
         */
        @JvmStatic fun downloadConfigInfo(service: RetrieveEventInfoRxWorkService, downloaded: Boolean): ConfigInfo {
            if(downloaded) {
                val configInfoLoader = ConfigInfoLoader(service.applicationContext)
                val dataQuery = QueryParams()
                dataQuery.where("appEventID", service.conferenceId)

                val configInfo = configInfoLoader.findFirst(dataQuery)
                EventBus.getDefault().post(ConfigDownloadedEvent(configInfo))
                service.conference?.config = configInfo

                return configInfo
            } else {
                // 8 is the same type id the config download is given in createWork, so the message
                // names that data type.
                throw Exception("Unable to download ${StringUtils.getDataTypeName(8)} data")
            }
        }

        /**
         * Starts every remaining data download at once and completes when each has produced a
         * result. Because downloadData and the lead branch turn failures into false instead of
         * errors, one failed source lowers the combined flag but stops neither the others nor the
         * completion.
         */
        @JvmStatic fun syncAllData(service: RetrieveEventInfoRxWorkService, configInfo: ConfigInfo): CompletableSource {

            // Entries that depend on an earlier download are chained with flatMap, and their
            // result is the last step's flag alone. For example, when homeScreenVersion is 2 the
            // home screen (23) is fetched first and the grab bag (24) after it. Presentations (1)
            // and presenters (6) run together, then slides with schedules, then presentation
            // notes.
            val downloads = listOf(
                if(configInfo.homeScreenVersion > 1) service.downloadData(HomeScreenDownloader(service.conference), 23).flatMap { downloadGrabBagData(service, it) }
                else service.downloadData(GrabBagDownloader(service.conference), 24),
                service.downloadData(AppUsersDownloader(service.conference), 3),
                Single.zip(service.downloadData(PresentationDownloader(service.conference), 1),
                    service.downloadData(PresenterDownloader(service.conference), 6),
                    BiFunction { presentationsDownloaded: Boolean, _: Boolean -> presentationsDownloaded }).flatMap { downloadPresentationsAndSchedules(service, it) }.flatMap { downloadSlidesData(service, it) },
                service.downloadData(PosterDownloader(service.conference), 2).flatMap { downloadPosterData(service, it) },
                service.downloadData(BoothDownloader(service.conference), 5),
                service.downloadData(MapDownloader(service.conference), 10),
                service.downloadData(AttendeeDownloader(service.conference), 4),
                service.downloadData(MessageDownloader(service.conference), 14),
                service.downloadData(TaskDownloader(service.conference), 17),
                service.downloadData(BoothNotesDownloader(service.conference), 16),
                service.downloadData(ConfigSettingsDownloader(service.conference), 25),
                service.downloadData(SurveyDownloader(service.conference), 18),
                service.downloadData(PresenterDetailsDownloader(service.conference!!), 7),
                service.downloadData(AchievementDownloader(service.conference), 19),
                service.downloadData(NewsDownloader(service.conference), 9),
                service.downloadData(WhosWhoDownloader(service.conference), 20),
                service.downloadData(PlayerDownloader(service.conference), 21),
                service.downloadData(MeetingDownloader(service.conference), 26),
                service.downloadData(DocumentDownloader(service.conference), 27),
                service.downloadData(TeamMemberDownloader(service.conference), 28),
                service.downloadData(TodoDownloader(service.conference), 29),
                service.downloadData(GdprDownloader(service.conference), 31),
                service.downloadData(FeedDownloader(service.conference, "General", 30, null, false), 30),
                run {
                    // conference and its config are dereferenced with !!, relying on
                    // downloadConfigInfo having attached the config just before; a null here
                    // throws inside flatMapCompletable and ends the sync through SyncErrorEvent.
                    val accountDetails = service.conference!!.account
                    val config = service.conference!!.config
                    // leads are only downloaded when the account and the event both have lead retrieval set up
                    if (!accountDetails.leadJson.isNullOrEmpty()
                        && !config!!.leadRetrievalMenu.isNullOrEmpty()
                        && config.leadRetrieval != null) {
                        // The lead use case gets up to three retries; its completion becomes true
                        // and a final error becomes false, matching the other entries so this
                        // branch never makes the zip fail.
                        service.leadDownloadUseCase.execute(SavedLicenseRequest()).retry(3)
                            .andThen(Single.just(true))
                            .onErrorReturnItem(false)
                            .subscribeOn(Schedulers.newThread())
                    } else {
                        // Without lead setup this entry counts as success, so it never lowers the
                        // combined flag.
                        Single.just(true)
                    }
                }
            )

            // The zipper gets one value per entry, and all() gives true only if every entry
            // produced true. postEventsDownloaded runs on whichever thread delivers the last
            // result, and it runs whether the flag is true or false, since only an error would
            // skip it.
            return Completable.fromSingle(Single.zip(downloads) { results ->
                results.all { result -> result == true }
            }.doOnSuccess { postEventsDownloaded(service, configInfo, it) })
        }

        /**
         * Runs once the data downloads finish: fetches the event log for the conference, starts
         * the analytics service for the config's appEventID, then announces the finished data and
         * the finished sync.
         */
        @JvmStatic fun postEventsDownloaded(service: RetrieveEventInfoRxWorkService, configInfo: ConfigInfo, downloaded: Boolean) {
            Timber.d("Downloading favorite")
            EventLog.download(service.applicationContext, service.conference)
            Timber.d("Starting Analytics services")
            // ContextCompat uses startForegroundService on Oreo and later and startService before
            // that.
            ContextCompat.startForegroundService(service.applicationContext, Analytics.createIntent(service.applicationContext, configInfo.appEventID))
            Timber.d("Downloading of events data completed")
            // Posted from this worker thread before SyncCompleteEvent is handed to the main thread
            // below.
            EventBus.getDefault().post(EventDataDownloadedEvent(service.conferenceId!!))
            // The web login waits for this to close its dialog and start the app again; its handler
            // works on the screen and cancels the delivery, so it is posted on the main thread.
            MainThreadExecutor.execute { EventBus.getDefault().post(SyncCompleteEvent()) }
        }

        /**
         * Chained after the home screen download; it starts whatever that download returned, and
         * its own flag becomes the entry's result.
         */
        @JvmStatic fun downloadGrabBagData(service: RetrieveEventInfoRxWorkService, downloaded: Boolean): SingleSource<Boolean> {
            return service.downloadData(GrabBagDownloader(service.conference), 24)
        }

        /**
         * Runs after slides and schedules. Trampoline runs the notes download (15) on the thread
         * that delivered the previous result instead of starting another thread, so it follows
         * that chain in order.
         */
        @JvmStatic fun downloadSlidesData(service: RetrieveEventInfoRxWorkService, downloaded: Boolean): SingleSource<Boolean> {
            val notesDownloader = PresentationNotesDownloader(service.conference)

            return service.downloadData(notesDownloader, 15, Schedulers.trampoline())
        }

        /**
         * Same pattern for posters: poster notes (22) run on the thread that finished the poster
         * download (2), whatever its flag was.
         */
        @JvmStatic fun downloadPosterData(service: RetrieveEventInfoRxWorkService, downloaded: Boolean): SingleSource<Boolean> {
            val notesDownloader = PosterNotesDownloader(service.conference)

            return service.downloadData(notesDownloader, 22, Schedulers.trampoline())
        }

        /**
         * Fetches slides (32) and schedules (12) in parallel, each on its own new thread, and
         * passes on only the slide flag, so the schedule result doesn't reach the chain's result.
         */
        @JvmStatic fun downloadPresentationsAndSchedules(service: RetrieveEventInfoRxWorkService, downloaded: Boolean): SingleSource<Boolean> {
            return Single.zip(service.downloadData(SlideDownloader(service.conference, "0"), 32), service.downloadData(ScheduleDownloader(service.conference), 12), BiFunction { slidesDownloaded: Boolean, _: Boolean -> slidesDownloaded })
        }

        /**
         * Turns DownloadRunner's false into an exception so that the retry in downloadData has an
         * error to react to; a new DownloadRunner is built for each attempt.
         */
        @JvmStatic @Throws(Exception::class)  private fun downloadOrFail(service: RetrieveEventInfoRxWorkService, networkTask: NetworkTask, typeId: Int): Boolean {
            return if(DownloadRunner(service.conference).download(networkTask, typeId)) {
                true
            } else {
                throw Exception("Unable to download ${StringUtils.getDataTypeName(typeId)} data")
            }
        }
    }

    // typeId is the data type id; a failed download is retried and then reported as false
    private fun downloadData(task: NetworkTask, typeId: Int, scheduler: Scheduler = Schedulers.newThread()): Single<Boolean> {
        // fromCallable runs the download again on every subscription, so retry(3) gives up to four
        // attempts in all. Only after the fourth failure is the error logged and replaced by
        // false; success is logged once, for the attempt that worked.
        return Single.fromCallable { downloadOrFail(this, task, typeId) }
            .retry(3)
            .doOnSuccess { Timber.d("Downloaded ${StringUtils.getDataTypeName(typeId)} data") }
            .doOnError { Timber.e(it, "Unable to download ${StringUtils.getDataTypeName(typeId)} data") }
            .onErrorReturnItem(false)
            .subscribeOn(scheduler)
    }

    /**
     * Runs every image downloader on the io scheduler and emits true for each. An error is
     * replaced by true, so one failing downloader never stops the others or the sync.
     */
    private fun downloadAllData(): Flowable<Boolean> {
        // downloadAllData() is called while createWork builds the chain, so this list is created
        // before any download runs; only the image fetching waits until syncAllData completes.
        val imageDownloaders = listOf<ImageDownloader>(
            AppUserImageDownloader(conference),
            ConfigImageDownloader(conference),
            MenuImageDownloader(conference),
            MapImageDownloader(conference),
            ConfigIconDownloader(conference),
            PageImageDownloader(conference),
            MissionImageDownloader(conference),
            SponsorImageDownloader(conference),
            PosterImageDownloader(conference),
            BoothLogoDownloader(conference),
            BoothImageDownloader(conference),
            TaskImageDownloader(conference),
            PresenterImageDownloader(conference),
            PresentationImageDownloader(conference),
            NewsImageDownloader(conference),
            WhosWhoImageDownloader(conference),
            PlayerImageDownloader(conference),
            HomeImageDownloader(conference),
            GrabBagImageDownloader(conference),
            DocumentImageDownloader(conference),
            TeamMemberImageDownloader(conference),
            AppUserImageDownloader(conference),
            AppUserImageDownloader(conference),
            AppUserImageDownloader(conference),
            AppUserImageDownloader(conference),
            AppUserImageDownloader(conference),
            AppUserImageDownloader(conference),
            AppUserImageDownloader(conference))
        // flatMap with a limit of 10 subscribes to at most ten downloaders at once and starts the
        // next as one finishes, so values arrive in completion order, not list order.
        return Flowable.fromIterable(imageDownloaders)
            .flatMap({ downloader ->
                Flowable.fromCallable {
                    downloader.downloadImages(applicationContext)
                    // The true is only a completion marker; createWork drops it with
                    // ignoreElements.
                    true
                }.subscribeOn(Schedulers.io()).onErrorResumeWith(Flowable.just(true))
            }, 10)
    }

    /**
     * Completes once a connected active network is seen and never fails for lack of one. Each
     * failed check is retried after a delay that grows by a second every time, with no upper
     * limit, so the sync waits indefinitely while offline.
     */
    private fun internetAvailable(): Completable {
        // Shared by all retries of the Completable from one call, so the delays go 1 s, 2 s, 3 s
        // and so on.
        var retries = 0
        return Completable.fromAction {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null activeNetworkInfo means no network and is handled like a disconnected one.
            if (connectivityManager.activeNetworkInfo?.isConnected != true) {
                throw Exception("No internet connection")
            }
        }.retryWhen { errors ->
            // checks again, waiting a little longer after every failed check
            errors.flatMap { Flowable.timer((++retries).toLong(), TimeUnit.SECONDS) }
        }
    }

    /**
     * Builds the whole sync chain. The try only catches failures raised while building it, such as
     * in setForegroundAsync or the conference lookup, and those return Result.failure. Errors
     * later inside the chain are logged, announced with SyncErrorEvent and swallowed, so the job
     * then still returns Result.success.
     */
    override fun createWork(): Single<Result> {
        return try {
            // The returned future is not waited on; the chain below is built right away.
            setForegroundAsync(createForegroundInfo())

            // A missing key gives null, which is passed to the lookup as it is.
            conferenceId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(conferenceId)

            // The order is: wait for a network, download the config (8) on io, load and attach it,
            // run the parallel data sync, then the images. A false from the config download
            // becomes an exception in downloadConfigInfo, so a failed config skips both later
            // stages.
            internetAvailable().andThen(
                downloadData(ConfigDownloader(conference), 8, Schedulers.io()
            ).map { downloadConfigInfo(this, it) }).flatMapCompletable { syncAllData(this, it) }.andThen(downloadAllData())
                .ignoreElements()
                .doOnError { Timber.e(it) }
                .doOnError { EventBus.getDefault().post(SyncErrorEvent()) }
                .onErrorComplete()
                .andThen(Single.just(Result.success()))
        } catch (e: Exception) {
            Timber.e(e, "Error")

            Single.just(Result.failure())
        }
    }
}
