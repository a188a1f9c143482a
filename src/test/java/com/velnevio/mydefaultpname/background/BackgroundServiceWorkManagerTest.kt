/*
 * Checks the periodic background worker for event 4242. With the test WorkManager initialised,
 * storing the event and client leaves one unique work named BackgroundServiceWorkManager, whose
 * first run writes one BackgroundLog per service in a fixed order. Running the worker directly,
 * the second test checks that only logs reset to timestamp 0 are treated as due: Analytics is
 * started, presentations are downloaded again with their favourites, and the non-Twitter logs end
 * stamped.
 */
package com.velnevio.mydefaultpname.background

import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.service.Analytics
import com.velnevio.mydefaultpname.service.EventFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The periodic background work of the loaded event: its logs on the first run, the due tasks on later runs. */
@RunWith(RobolectricTestRunner::class)
class BackgroundServiceWorkManagerTest {
    private val context = EventScribeApplication.getAppContext()
    private val logs = BackgroundLogStore(context)

    /**
     * Builds the worker outside WorkManager and runs doWork on the test thread inside runBlocking,
     * with the event id as input, so its result and database writes are in place when the call
     * returns.
     */
    private fun runWorker(): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<BackgroundServiceWorkManager>(context)
            .setInputData(workDataOf("eventIdExtra" to "4242")).build().doWork()
    }

    @Test
    fun loadingAnEventSchedulesItAndTheFirstRunWritesOneLogPerService() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        EventFixture.store()
        StringUtils.storeEventAndClient("4242", "11721")
        // After the event and client are stored, exactly one work exists under the unique name.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("BackgroundServiceWorkManager").get().size)

        // the enqueued work's first run, on WorkManager's threads
        val deadline = System.currentTimeMillis() + 10_000
        // The run happens on WorkManager's threads, so the test polls for up to 10 s until nine
        // logs exist for the event.
        while (logs.getLogs(QueryParams().where("appEventID", "4242")).size < 9 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val types = logs.getLogs(QueryParams().where("appEventID", "4242")).map { it.serviceType }
        assertEquals(listOf("Analytics", "Presentations", "Posters", "Attendees", "Quillmoor", "Leaderboard", "Config", "AutoSync", "Exhibitors"), types)
        // The first run only writes logs; it starts no service.
        assertTrue(shadowOf(EventScribeApplication.getInstance()).nextStartedService == null)
    }

    @Test
    fun laterRunsRunTheDueTasksOnly() {
        // Analytics, Presentations and Quillmoor (the favourites pull) are due; the other logs were just stamped
        EventFixture.store()
        val server = EventFixture.startServer()
        // This direct run stamps every log, so nothing would be due next time until three of them
        // are reset to 0.
        runWorker()
        val all = logs.getLogs(QueryParams().where("appEventID", "4242"))
        all.filter { it.serviceType in setOf("Analytics", "Presentations", "Quillmoor") }.forEach { it.lastDownloadedTimestamp = 0; logs.save(it) }
        // A Twitter log with no timestamp is added as well; the final all-stamped check leaves it
        // out.
        logs.save(BackgroundLog().apply { serviceType = "Twitter"; appEventID = "4242" })

        assertEquals(ListenableWorker.Result.success(), runWorker())
        val started = shadowOf(EventScribeApplication.getInstance()).nextStartedService
        assertEquals(Analytics::class.java.name, started.component!!.className)
        assertEquals("4242", started.getStringExtra("eventId"))
        // the presentations downloaded again (events/4242/presentations.json), then the favourites pulled onto them
        val presentation = PresentationDao(context, Conference.getConference("4242")!!).find("424201")
        assertEquals("Heart rhythm update", presentation.title)
        assertTrue(presentation.isBookmarked)
        assertTrue(logs.getLogs(QueryParams().where("appEventID", "4242")).filter { it.serviceType != "Twitter" }
            .all { it.lastDownloadedTimestamp > 0 })
        // nextStartedService pops each started service, so null here means Analytics was the only
        // one.
        assertTrue(shadowOf(EventScribeApplication.getInstance()).nextStartedService == null)
        server.stop()
    }
}
