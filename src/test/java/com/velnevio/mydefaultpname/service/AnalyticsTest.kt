/*
 * Runs the Analytics service once for event 4242 and checks what it uploads to a StandInServer.
 * The @Before step starts the server and queues two reporting records. Each test stores the event
 * fixture, then builds the intent with Analytics.createIntent and calls onHandleIntent directly on
 * the test thread. When run returns, the test reads what the server recorded and whether the
 * queued records were marked as reported.
 */
package com.velnevio.mydefaultpname.service

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.reporting.ReportingClient
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The usage upload the event-data sync starts (Analytics.createIntent): stats, metrics, the records marked. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private lateinit var server: StandInServer
    private val reporting by lazy { ReportingClient(EventScribeApplication.getAppContext()) }

    @Before
    fun queueUses() {
        server = EventFixture.startServer()
        reporting.add(ReportingData().apply { appEventId = "4242"; dataType = "ItemTapped"; dataId = "55"; extraData = "7" })
        reporting.add(ReportingData().apply { appEventId = "4242"; dataType = "ItemViewed"; dataId = "56"; extraData = "0" })
    }

    @After
    fun stop() = server.stop()

    private fun run() {
        val intent = Analytics.createIntent(EventScribeApplication.getAppContext(), "4242")
        // Calling onHandleIntent directly runs the upload synchronously, so the server's records
        // are complete when run returns.
        Robolectric.buildService(Analytics::class.java, intent).create().get().onHandleIntent(intent)
    }

    @Test
    fun sendsStatsAndMetricsAndMarksTheRecords() {
        EventFixture.store()
        run()
        val stats = server.records("stats").single()
        // A single stats record carries the fixture account's key and the OS name.
        assertEquals("AK-9001-7f3c", stats["accountKey"])
        assertEquals("Android", stats["os"])
        // Each queued record becomes one metric, in queue order. ItemTapped is reported as "Tap"
        // and ItemViewed as "View".
        assertEquals(listOf("55" to "Tap", "56" to "View"), server.records("metrics").map { it["id"] to it["type"] })
        // Metrics carry account 9001 from the fixture's account row.
        assertEquals("9001", server.records("metrics")[0]["accountId"])
        assertTrue(reporting.getByAppEventId("4242").all { it.isReported() })
    }

    @Test
    fun killSwitchSendsNothing() {
        // With killTraffic "1" in the config, the service sends neither stats nor metrics and
        // marks no record.
        EventFixture.store("""{"killTraffic":"1"}""")
        run()
        assertTrue(server.records("stats").isEmpty() && server.records("metrics").isEmpty())
        assertTrue(reporting.getByAppEventId("4242").none { it.isReported() })
    }
}
