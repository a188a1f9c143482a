/*
 * Checks that CleanDataService, given event 4242 in "eventIdExtra", removes that event's data and
 * leaves another event's data in place. The test stores the fixture, rows of several types, a
 * preference marker and a delayed unique WorkManager request, and registers an EventBus
 * subscriber. It then runs onHandleIntent directly. Afterwards it checks the database rows, the
 * preference, the state of the work and the events that were posted.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.DataClearedEvent
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** One event's data wiped by CleanDataService ("eventIdExtra"): rows, markers, login, lead sync work. */
@RunWith(RobolectricTestRunner::class)
class CleanDataServiceTest {
    /**
     * Collects every DataClearedEvent posted while it is registered, so the test can count how
     * many the service posts.
     */
    class Catcher {
        val cleared = mutableListOf<DataClearedEvent>()

        @Subscribe
        fun on(event: DataClearedEvent) {
            cleared += event
        }
    }

    @Test
    fun wipesTheEventAndCancelsItsLeadSyncWork() {
        val context = EventScribeApplication.getAppContext()
        // Sets up the WorkManager test instance, which must exist before any work is enqueued
        // below.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        EventFixture.store()
        PresentationDao(context, Conference.getConference("4242")!!).save(PresentationData().apply { id = "101"; appEventID = "4242" })
        PosterDao(context).save(PosterData().apply { posterID = "P7"; appEventID = "4242" })
        // This booth belongs to event 4243 and must survive. It is the only booth row, which is
        // why the count below is 1.
        BoothManager(context).save(BoothData().apply { boothID = "B1"; appEventID = "4243" })
        // The marker's value only needs to differ from the "-1" the service must leave there.
        StringUtils.putPreference("presentationZip4242", "1700000000")
        // The one-day delay keeps the request enqueued, so a CANCELLED state afterwards can only
        // come from the service, not from the work having run.
        val leadWork = OneTimeWorkRequest.Builder(BackgroundServiceWorkManager::class.java).setInitialDelay(1, TimeUnit.DAYS).build()
        // The unique name is the one the service must cancel. result.get() blocks until the
        // enqueue is recorded.
        WorkManager.getInstance(context).enqueueUniqueWork("LeadNotesSyncWorker", ExistingWorkPolicy.KEEP, leadWork).result.get()
        val catcher = Catcher().also { EventBus.getDefault().register(it) }

        val intent = Intent(context, CleanDataService::class.java).putExtra("eventIdExtra", "4242")
        Robolectric.buildService(CleanDataService::class.java, intent).create().get().onHandleIntent(intent)

        val event = QueryParams().where("appEventID", "4242")
        assertTrue(PosterDao(context).query(event).isEmpty() && ConfigInfoLoader(context).query(event).isEmpty())
        assertTrue(PresentationDao(context, Conference.getConference("4242")!!).query(event).isEmpty())
        // QueryParams() with no condition counts every booth, so a count of 1 means the 4243 booth
        // remained.
        assertEquals(1, BoothManager(context).query(QueryParams()).size)
        // The app record of 4242 is kept, but it must no longer be logged in.
        assertFalse(AppInfoDao(context).findFirst(QueryParams().where("eventID", "4242")).loggedIn)
        assertEquals("-1", StringUtils.getVal("presentationZip4242"))
        val lead = WorkManager.getInstance(context).getWorkInfosForUniqueWork("LeadNotesSyncWorker").get().single()
        assertEquals(WorkInfo.State.CANCELLED, lead.state)
        // Exactly one DataClearedEvent is posted per run.
        assertEquals(1, catcher.cleared.size)
        EventBus.getDefault().unregister(catcher)
    }
}
