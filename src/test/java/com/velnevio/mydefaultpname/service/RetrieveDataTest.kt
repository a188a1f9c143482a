/*
 * Runs RetrieveData for event 4242 with download type 20, whose rows are WhoData fetched from
 * whoswho.asp on a StandInServer. With the example data, the rows are stored and no further
 * service is started. When whoswho.asp answers 503, the service starts a new intent for itself
 * with retryCounter raised by one. At counter 3 it tries once more and starts nothing.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** One data type downloaded by RetrieveData, restarting itself with its retry counter while the download fails. */
@RunWith(RobolectricTestRunner::class)
class RetrieveDataTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    /**
     * Counts whoswho.asp requests across both runs of the failing test.
     */
    private val calls = AtomicInteger()
    /**
     * Released by the first failing request, so the test knows when to interrupt the retry wait.
     */
    private val called = CountDownLatch(1)

    @Before
    fun start() {
        server = StandInServer.withExampleData().start()
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721"; serverUrl = "https://event-host.example" })
    }

    @After
    fun stop() = server.stop()

    private fun failWhosWho() {
        server.route("/app/data/whoswho.asp") { calls.incrementAndGet(); called.countDown(); StandInServer.Reply.text(503, "busy") }
    }

    /**
     * The extras the service reads: the event, the download type and how many retries have already
     * happened.
     */
    private fun intent(counter: Int) = Intent(app, RetrieveData::class.java)
        .putExtra("eventId", "4242").putExtra("downloadTypeExtra", 20).putExtra("retryCounter", counter)

    /**
     * Creates the service without handling the intent, so the test chooses the thread that calls
     * onHandleIntent.
     */
    private fun service(intent: Intent) = Robolectric.buildIntentService(RetrieveData::class.java, intent).create().get()

    private fun handle(intent: Intent) = service(intent).onHandleIntent(intent)

    @Test
    fun aDownloadedTypeIsStoredWithoutARetry() {
        handle(intent(0))
        // The example data holds two who's-who rows for 4242.
        assertEquals(2, com.velnevio.mydefaultpname.database.AppDatabase.getInstance(app).getDao<com.j256.ormlite.dao.Dao<WhoData, String>, WhoData>(WhoData::class.java)
            .queryForEq("appEventID", "4242").size)
        // A successful download starts no retry.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun aFailedDownloadRestartsTheServiceWithTheNextCounterUntilTheLimit() {
        failWhosWho()
        // the retry waits 20 s before restarting; the wait is cut short once the request has failed
        val first = intent(0)
        val service = service(first)
        // The failing run goes on its own thread so the test can interrupt the wait that follows
        // the failure.
        val worker = Thread { service.onHandleIntent(first) }.apply { start() }
        called.await(20, TimeUnit.SECONDS)
        // Even though its wait is interrupted, the service must still start the retry checked
        // below.
        worker.interrupt()
        // The join is bounded, so a worker that hangs fails the test instead of blocking it.
        worker.join(20_000)
        val retry = shadowOf(app).nextStartedService
        assertEquals(RetrieveData::class.java.name, retry.component!!.className)
        // The counter goes from 0 to 1, while the type and event are carried over unchanged.
        assertEquals(1, retry.getIntExtra("retryCounter", 0))
        assertEquals(20, retry.getIntExtra("downloadTypeExtra", -1))
        assertEquals("4242", retry.getStringExtra("eventId"))

        handle(intent(3))
        // At counter 3 the download is still tried once, taking the call count from 1 to 2. No
        // further service is started, so 3 is the last try.
        assertEquals(2, calls.get())
        assertNull(shadowOf(app).nextStartedService)
    }
}
