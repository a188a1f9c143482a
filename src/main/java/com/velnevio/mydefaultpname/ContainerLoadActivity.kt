/*
 * Shows a fullscreen splash while storage permission is requested, then loads settings and opens a
 * container. Whatever the permission result, StoragePermissionCallback calls loadContainer. That
 * method either enqueues a unique background work request carrying the loaded event ID, or
 * schedules a delayed ContainerEvent. On the delayed path, a two-second timer runs
 * PostEventRunnable, which posts the event on EventBus. onEvent then receives it, and
 * FinishEventRunnable launches it and finishes the activity. The timer's Disposable is kept so
 * that onDestroy can cancel it.
 */
package com.velnevio.mydefaultpname

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.permissions.PermissionRequester
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.settings.SettingsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ContainerLoadActivity : BaseActivity() {

    /**
     * Delay before the event is posted: with 2, the event goes out about two seconds after
     * loadContainer schedules it.
     */
    private val delaySeconds = 2
    private var disposable: Disposable? = null

    /**
     * This splash screen sets up no search.
     */
    override fun setupSearch() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.splash)

        val splash = findViewById<ImageView>(R.id.splash)
        splash.setImageResource(R.drawable.container_splash)

        PermissionRequester.create(this, StoragePermissionCallback(this)).request()
    }

    override fun onDestroy() {
        // Cancels a pending timer so no ContainerEvent is posted after the activity is gone.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    // Posts the container event on the main thread after a short delay.
    private fun scheduleOpen(event: ContainerEvent) {
        disposable = Completable.timer(delaySeconds.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PostEventRunnable(event))
    }

    /**
     * Runs for each ContainerEvent delivered by EventBus and hands launching and finishing to the
     * UI thread.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: ContainerEvent) {
        runOnUiThread(FinishEventRunnable(event, this))
    }

    companion object {

        fun loadContainer(activity: ContainerLoadActivity) {
            var settings: SettingsInfo? = null

            // A read that throws IndexOutOfBoundsException is logged and treated like missing
            // settings.
            try {
                settings = SettingsRepository(activity).read()
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e)
            }
            val repository = SettingsRepository(activity)
            // Missing settings are replaced by defaults and saved, so the next read finds them.
            if (settings == null) {
                settings = SettingsInfo()
                repository.save(settings)
            }
            EventScribeApplication.setSettingsInfo(settings)

            val containerEventId = StringUtils.getVal("loadedEventID")

            // An event ID other than "-1" goes to background work; "-1" falls through to the
            // stored download time to pick the delayed event type.
            if (containerEventId != "-1") {
                val containerWorkBuilder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val dataBuilder = Data.Builder()
                dataBuilder.putString("containerEventIdExtra", containerEventId)
                val workData = dataBuilder.build()
                val containerWork = containerWorkBuilder.setInputData(workData).build()
                // REPLACE cancels any earlier "containerWork" request still pending. This branch
                // schedules no delayed event, so the activity finishes only when some
                // ContainerEvent reaches onEvent.
                WorkManager.getInstance(activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, containerWork)
            } else if (StringUtils.getPreferences().getLong("janusDownloadTime", 0).toInt() != 0) {
                val eventType = StringUtils.getIntVal("loadedContainerType", 2)
                activity.scheduleOpen(ContainerEvent(eventType, "11721"))
            } else {
                activity.scheduleOpen(ContainerEvent(2, "11721"))
            }
        }
    }
}
