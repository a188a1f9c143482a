/*
 * Checks that a change queued with SyncService and handed to EventLog.sendSyncData is sent by
 * QueueService. sendQueued saves one SyncData row and lets EventLog start the service. It then
 * takes the started intent from the shadow application and runs it directly. Each test can then
 * see what the server received, what stayed queued and which of the two caller texts was shown.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import android.os.Looper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.sync.SyncService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A queued change handed on by EventLog.sendSyncData: QueueService sends the event's queue and shows the caller's text. */
@RunWith(RobolectricTestRunner::class)
class QueueServiceTest {
    private val context = EventScribeApplication.getAppContext()
    /**
     * A DAO on the SyncData table that SyncService writes, used to see what stays queued.
     */
    private val queue = AppDatabase.getInstance(context).getDao(SyncData::class.java)

    private fun sendQueued(): Intent {
        val data = SyncData().apply { dataId = "p42421"; dataType = "PosterData"; postData = "AK-9001-7f3c@@@4242@@@p42421@@@1" }
        SyncService(context, Conference.getConference("4242")).save(data)
        EventLog.sendSyncData(context, data, "sent", "not sent")
        // Robolectric only records the start, so the service is built from this intent and handled
        // by hand.
        val intent = shadowOf(EventScribeApplication.getInstance()).nextStartedService
        Robolectric.buildService(QueueService::class.java, intent).create().get().onHandleIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()
        return intent
    }

    @Test
    fun sendsTheQueueAndShowsTheSuccessText() {
        EventFixture.store()
        val server = EventFixture.startServer()
        // The intent EventLog started must target QueueService.
        assertEquals(QueueService::class.java.name, sendQueued().component!!.className)
        val sent = server.records("sync").single()
        // Exactly one sync request, carrying the row's type, id and data unchanged.
        assertEquals(listOf("PosterData", "p42421", "AK-9001-7f3c@@@4242@@@p42421@@@1"), listOf(sent["dataType"], sent["dataID"], sent["data"]))
        // A change that was sent leaves the queue empty.
        assertTrue(queue.queryForAll().isEmpty())
        assertEquals("sent", ShadowToast.getTextOfLatestToast())
        server.stop()
    }

    @Test
    fun unreachableServerKeepsTheChangeAndShowsTheErrorText() {
        EventFixture.store()
        // Starting and then stopping the server leaves requests pointed at a closed address, so
        // the send fails.
        EventFixture.startServer().stop()
        sendQueued()
        // The failed change stays in the queue, and the caller's failure text is shown.
        assertEquals(1, queue.queryForAll().size)
        assertEquals("not sent", ShadowToast.getTextOfLatestToast())
    }
}
