/*
 * Drives ContainerLoadActivity under Robolectric with the RxJava computation scheduler replaced by
 * a TestScheduler, so the splash delay passes only when a test moves that clock. Each
 * ContainerEvent posted on the default EventBus is collected in a list the tests inspect. Every
 * test sets its start state (storage grant, stored preferences or stored event) before building
 * the activity. It then moves the clock and idles the main looper, in that order, so the work
 * posted to the looper runs before the assertions.
 */
package com.velnevio.mydefaultpname

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.WindowManager
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.utils.DeviceUtils
import com.velnevio.mydefaultpname.settings.SettingsRepository
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The launcher job: splash, storage permission, settings, then the container event or work. */
@RunWith(RobolectricTestRunner::class)
class ContainerLoadActivityTest {

    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    /**
     * Installed as the computation scheduler in setUp; time on it passes only through
     * advanceTimeBy.
     */
    private val timer = TestScheduler()
    private val events = mutableListOf<ContainerEvent>()

    /**
     * EventBus calls this on the posting thread by default; it collects every ContainerEvent for
     * the assertions.
     */
    @Subscribe
    fun onEvent(event: ContainerEvent) {
        events += event
    }

    @Before
    fun setUp() {
        // Must be installed before any activity is built, so any delay the activity starts runs on
        // the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // Unregistering and resetting the Rx hooks keep one test's subscriber and scheduler from
        // reaching the next test.
        EventBus.getDefault().unregister(this)
        RxJavaPlugins.reset()
    }

    /**
     * Without this grant the activity asks for the permission, as
     * deniedStorageShowsToastAndStillLoads shows.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun withoutLoadedEventOpensContainerAfterTwoSeconds() {
        grantStorage()
        val controller = Robolectric.buildActivity(ContainerLoadActivity::class.java).setup()
        val activity = controller.get()

        // Checks the fullscreen splash, and that settings were written and loaded before any delay
        // ran.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertEquals(R.drawable.container_splash, shadowOf(activity.findViewById<ImageView>(R.id.splash).drawable).createdFromResId)
        assertNotNull(SettingsRepository(app).read())
        assertNotNull(EventScribeApplication.getSettingsInfo())

        // One second is too early: no event has been posted yet and the activity stays open.
        timer.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())
        assertFalse(activity.isFinishing)

        // At two seconds in all, exactly one event opens the container, with type 2 and client id
        // 11721, and JanusLoadActivity is started.
        timer.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2 to "11721"), events.map { it.type to it.clientId })
        assertTrue(activity.isFinishing)
        assertEquals(JanusLoadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.destroy()
    }

    @Test
    fun afterContainerDownloadUsesRememberedContainerType() {
        grantStorage()
        // A stored download time together with a remembered type makes the opened event carry type
        // 5 instead of 2.
        StringUtils.getPreferences().edit().putLong("janusDownloadTime", 1700000000L)
            .putInt("loadedContainerType", 5).commit()
        val controller = Robolectric.buildActivity(ContainerLoadActivity::class.java).setup()
        timer.advanceTimeBy(2, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(5), events.map { it.type })
        controller.destroy()
    }

    @Test
    fun secondStartLoadsTheStoredEventAndGoesIntoIt() {
        // The test WorkManager runs work synchronously, so the unique work "containerWork" has
        // already finished when setup returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        grantStorage()
        // The event and client stored both in the AppInfo table and in the preferences make this a
        // second start.
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721"; serverUrl = "https://event-host.example" })
        StringUtils.storeEventAndClient("4242", "11721")
        val controller = Robolectric.buildActivity(ContainerLoadActivity::class.java).setup()

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("containerWork").get()
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
        assertEquals(listOf(2 to "11721"), events.map { it.type to it.clientId })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
        // The intent started here is passed on to JanusLoadActivity below.
        val container = shadowOf(controller.get()).nextStartedActivity
        // no timer is left to open the container a second time
        timer.advanceTimeBy(2, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // Still only the single event the work posted.
        assertEquals(1, events.size)
        controller.destroy()

        // Given the intent the container run started, JanusLoadActivity finishes and starts the
        // same screen DeviceUtils.getStartIntent picks for the stored account and settings.
        val screen = Robolectric.buildActivity(JanusLoadActivity::class.java, container).setup().get()
        assertTrue(screen.isFinishing)
        val start = DeviceUtils.getStartIntent(app, EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo())
        assertEquals(start.component, shadowOf(screen).nextStartedActivity.component)
    }

    @Test
    fun deniedStorageShowsToastAndStillLoads() {
        // With no grant, setup asks for the permission with request code 3 and writes no settings
        // yet.
        val controller = Robolectric.buildActivity(ContainerLoadActivity::class.java).setup()
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(3, request.requestCode)
        assertTrue(SettingsRepository(app).read() == null)

        // A denial shows the storage_denied toast, yet the settings are written and the two-second
        // delay still opens the container once.
        activity.onRequestPermissionsResult(3, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(app.getString(R.string.storage_denied), ShadowToast.getTextOfLatestToast())
        assertNotNull(SettingsRepository(app).read())
        timer.advanceTimeBy(2, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.size)
        controller.destroy()
    }
}
