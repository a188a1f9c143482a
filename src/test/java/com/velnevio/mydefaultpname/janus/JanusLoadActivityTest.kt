/*
 * Tests JanusLoadActivity against a local server started with example data. setUp points the app's
 * HTTP host at that server, runs Rx io work on the calling thread, and installs a test
 * WorkManager, so downloads and event loading finish inside each test. The first test follows the
 * whole start path: ContainerLoadActivity's timed splash, the downloaded event grid, and a tap
 * that loads the event and restarts the screen. The others check text filtering and the fallback
 * to stored events when the server cannot be reached.
 */
package com.velnevio.mydefaultpname.janus

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.standin.StandInServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The container: the client's events as downloaded, their search, a tap loading the event. */
@RunWith(RobolectricTestRunner::class)
class JanusLoadActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when the test instance is created and stopped in tearDown. One test also stops it
     * earlier, to simulate an unreachable server.
     */
    private val server = StandInServer.withExampleData().start()

    @Before
    fun setUp() {
        // The trampoline scheduler runs io work right where it is subscribed, so results are ready
        // once the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        // reset also drops the computation handler set by the first test.
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(intent: Intent = Intent(app, JanusLoadActivity::class.java)): JanusLoadActivity {
        val screen = Robolectric.buildActivity(JanusLoadActivity::class.java, intent).setup().get()
        // Idling after setup lets posted list updates reach the adapter before the caller inspects
        // it.
        idle()
        return screen
    }

    private fun grid(screen: JanusLoadActivity) = screen.findViewById<RecyclerView>(R.id.recycler_view)

    @Suppress("UNCHECKED_CAST")
    private fun shown(screen: JanusLoadActivity): List<String?> {
        val adapter = grid(screen).adapter as RecyclerViewAdapter<JanusAppData>
        // Lists each adapter item's event name, in adapter order.
        return (0 until adapter.itemCount).map { adapter.getItem(it).event }
    }

    @Test
    fun startPathFromTheSplashThroughTheDownloadedEventsToTheLoadedEvent() {
        val timer = TestScheduler()
        // The splash's delay advances only when this TestScheduler is moved on, so the test
        // controls when the next screen starts.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(ContainerLoadActivity::class.java).setup()
        timer.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        // The intent the splash started is reused to open the event screen, and the splash is then
        // destroyed.
        val next = shadowOf(splash.get()).nextStartedActivity
        splash.destroy()

        val screen = open(next)
        assertEquals(listOf("Annual Research Symposium 2027", "Spring Clinical Meeting 2027"), shown(screen))
        assertEquals(4, (grid(screen).layoutManager as GridLayoutManager).spanCount)
        // A successful download stores its time as a positive long preference.
        assertTrue(StringUtils.getPreferences().getLong("janusDownloadTime", 0) > 0)

        grid(screen).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Tapping the second event enqueues the unique work "containerWork". The test WorkManager
        // has already run it to SUCCEEDED by the time this is read.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("containerWork").get()
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
        assertEquals("4242", StringUtils.getVal("loadedEventID"))
        val event = EventScribeApplication.currentConference()!!
        assertEquals(listOf("Spring Clinical Meeting 2027", "https://event-host.example", "https://event-host.example/app/account/Launchpad.asp"),
            listOf(event.eventName, event.app.serverUrl, event.app.launchpadUrl))
        // After loading, the progress view is visible and the screen finishes, starting a new
        // JanusLoadActivity.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.janus_progress).visibility)
        assertTrue(screen.isFinishing)
        assertEquals(JanusLoadActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun textSearchNarrowsTheEvents() {
        val screen = open()
        val search = screen.findViewById<EditText>(R.id.filter_text)
        // Neither event name contains "toronto" or "TX", so the filter also matches other fields
        // of an event, and it ignores case.
        search.setText("toronto")
        assertEquals(listOf("Annual Research Symposium 2027"), shown(screen))
        search.setText("TX")
        assertEquals(listOf("Spring Clinical Meeting 2027"), shown(screen))
        search.setText("Berlin")
        assertEquals(emptyList<String>(), shown(screen))
    }

    @Test
    fun unreachableServerLeavesTheStoredEventsWithANote() {
        // One event is stored locally before the server is stopped, so the screen can only show
        // what is already saved.
        JanusAppRepository(app).save(JanusAppData().apply {
            eventId = "4100"; clientId = "11721"; event = "Winter Forum 2026"; isSandbox = "0"; containerFlag = "0"
            sunrise = "1700000000"; sunset = "1924992000"
        })
        server.stop()
        val screen = open()
        // The failed download shows the message view and keeps the stored list.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.janus_message).visibility)
        assertEquals(listOf("Winter Forum 2026"), shown(screen))
    }
}
