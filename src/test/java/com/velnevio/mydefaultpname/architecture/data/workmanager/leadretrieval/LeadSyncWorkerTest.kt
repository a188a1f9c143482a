package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadSyncWorker.LeadSyncWorkerType
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.utils.ViewUtils
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.storeLicence
import com.velnevio.standin.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.velnevio.mydefaultpname.di.network.LeadRetrievalRepositoryImpl as LeadServer
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The six lead sync workers as scheduleSyncWork queues them, against the app's store and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LeadSyncWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private lateinit var store: LeadStore

    @Before
    fun setUp() {
        server = StandInServer.withExampleData().start()
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721" })
        StringUtils.storeEventAndClient("4242", "11721")
        EventScribeApplication.setAccountDetails(AccountDetails().apply {
            appEventID = "4242"; accountID = "900"
            leadJson = """{"leadSettings":{"exhibitorId":31,"staffId":41}}"""
        })
        // SynchronousExecutor runs WorkManager's own bookkeeping on the calling thread, and this
        // must happen before any job is enqueued.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        store = LeadStore(AppDatabase.getInstance(app))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Saves a lead whose flags all start synced; each test's block then clears the ones it wants
     * pushed. blockingAwait makes sure the row exists before any worker reads it.
     */
    private fun lead(account: String, edit: LeadEntity.() -> Unit) = store.saveLead(LeadEntity().apply {
        eventId = "4242"; clientId = "11721"; leadAccountId = account; dateScanned = "2026-12-13 09:30"
        sync = true; isRatingSync = true; isNotesSync = true; isQuestionsSync = true; isTagsSync = true
        edit()
    }).blockingAwait()

    /** Queues the type's job, lets its network constraint be met and waits until it has run. */
    private fun run(type: LeadSyncWorkerType): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        LeadSyncWorker.enqueue(type.name)
        val name = type.workerName()
        val info = workManager.getWorkInfosByTag(name).get().last()
        // Queued jobs carry a constraint that would keep them ENQUEUED; the test driver marks it
        // met so the job can run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(info.id)
        var now = workManager.getWorkInfoById(info.id).get()!!
        val until = System.currentTimeMillis() + 10_000
        // Loops while the job runs, or while it is ENQUEUED with no attempt yet. A job that ran
        // once and was requeued for retry has runAttemptCount 1 and ends the loop, which is how
        // the refused-push test sees ENQUEUED.
        while (now.state == WorkInfo.State.RUNNING || (now.state == WorkInfo.State.ENQUEUED && now.runAttemptCount == 0)) {
            // Fails the test after ten seconds instead of hanging.
            check(System.currentTimeMillis() < until) { "$name did not finish" }
            Thread.sleep(20)
            now = workManager.getWorkInfoById(info.id).get()!!
        }
        return now
    }

    /**
     * The tag each type's job is queued under, used by run to find the job.
     */
    private fun LeadSyncWorkerType.workerName() = when (this) {
        LeadSyncWorkerType.SCANNED_LEAD -> "LeadScannedSyncWorker"
        LeadSyncWorkerType.RATING -> "LeadRatingSyncWorker"
        LeadSyncWorkerType.NOTES -> "LeadNotesSyncWorker"
        LeadSyncWorkerType.QUESTIONS -> "LeadQuestionsSyncWorker"
        LeadSyncWorkerType.TAGS -> "LeadTagsSyncWorker"
        LeadSyncWorkerType.LEAD_EDIT -> "LeadProfileSyncWorker"
    }

    private fun stored(account: String) = store.getLeadByAccountId(account).blockingGet()
    /**
     * Values of one field across every request the server recorded for a kind, in arrival order.
     */
    private fun sent(kind: String, field: String) = server.records(kind).map { it[field] }

    @Test
    fun eachWorkerSendsItsUnsyncedRowsAndMarksThemSynced() {
        // Gives the workers a stored licence; the third test shows they fail without one.
        storeLicence(AppDatabase.getInstance(app), server)
        lead("501") {
            sync = false; firstName = "Ada"; company = "Analytical"
            notes = "Wants a demo"; isNotesSync = false; rating = "4"; isRatingSync = false
            tags = "hot"; isTagsSync = false; answers = """[{"q":1,"a":"yes"}]"""; isQuestionsSync = false
        }
        // 502 has only its tags unsynced and no server leadId, yet it is expected among the
        // registered leads, with the returned leadID stored.
        lead("502") { tags = "cold"; isTagsSync = false }

        // The profile first: registering a lead marks its profile synced.
        for (type in LeadSyncWorkerType.values().sortedBy { it != LeadSyncWorkerType.LEAD_EDIT }) {
            assertEquals(type.name, WorkInfo.State.SUCCEEDED, run(type).state)
        }

        assertEquals(listOf("501", "502"), sent("leads", "accountIDuser"))
        assertEquals(listOf("Ada" to "Analytical"), server.records("leadProfiles").map { it["firstname"] to it["org"] })
        assertEquals(listOf("Wants a demo"), sent("leadNotes", "notes"))
        assertEquals(listOf("4"), sent("leadRatings", "leadStars"))
        // Compared as a set, so the order of the two tag pushes doesn't matter.
        assertEquals(setOf("hot", "cold"), sent("leadTags", "tags").toSet())
        assertEquals(listOf("""[{"q":1,"a":"yes"}]"""), sent("leadAnswers", "answersJson"))
        val ada = stored("501")
        // The leadID the server assigned on registration must be written back to the row.
        assertEquals(server.records("leads")[0]["leadID"], ada.leadId)
        assertTrue(ada.sync && ada.isNotesSync && ada.isRatingSync && ada.isTagsSync && ada.isQuestionsSync)
        assertEquals(server.records("leads")[1]["leadID"], stored("502").leadId)
    }

    @Test
    fun aRefusedPushLeavesTheRowUnsyncedForTheNextRun() {
        // SCANNED_LEAD is left out of the loop below; the other five types push for leadId 9999,
        // which the test expects the server to refuse.
        lead("503") {
            leadId = "9999"; sync = false; firstName = "Bob"
            notes = "Call back"; isNotesSync = false; rating = "2"; isRatingSync = false
            tags = "cold"; isTagsSync = false; answers = "[]"; isQuestionsSync = false
        }

        for (type in LeadSyncWorkerType.values().filter { it != LeadSyncWorkerType.SCANNED_LEAD }) {
            val info = run(type)
            // ENQUEUED after one attempt means the worker asked to retry rather than failing, so
            // the job stays queued for the next run.
            assertEquals(type.name, WorkInfo.State.ENQUEUED, info.state)
            assertEquals(1, info.runAttemptCount)
        }

        val bob = stored("503")
        assertFalse(bob.sync || bob.isNotesSync || bob.isRatingSync || bob.isTagsSync || bob.isQuestionsSync)
        assertTrue(server.records("leadNotes").isEmpty() && server.records("leadProfiles").isEmpty())
    }

    @Test
    fun aLeadWithoutAStoredLicenceStaysUnsynced() {
        // No licence is stored for this test.
        storeLicence(null, server)
        lead("504") { notes = "Met at booth"; isNotesSync = false }

        // FAILED, unlike the retry above: without a licence these workers give up instead of
        // requeueing.
        assertEquals(WorkInfo.State.FAILED, run(LeadSyncWorkerType.SCANNED_LEAD).state)
        assertEquals(WorkInfo.State.FAILED, run(LeadSyncWorkerType.NOTES).state)

        assertNull(stored("504").leadId)
        assertFalse(stored("504").isNotesSync)
        assertTrue(server.records("leads").isEmpty())
    }

    @Test
    fun aRunningSyncJobIsSeenUnderTheNameScheduleSyncWorkGaveIt() {
        lead("505") { leadId = "9998"; rating = "3"; isRatingSync = false }
        val held = CountDownLatch(1)
        // The rating push route blocks on the latch for up to ten seconds and then answers 503,
        // holding the worker in RUNNING while the loop below polls.
        server.route("/app/leadRetrieval/ratingPush2023-03.asp") { held.await(10, TimeUnit.SECONDS); StandInServer.Reply.text(503, "busy") }
        assertFalse(ViewUtils.hasPendingLeadSync(app))

        // run polls on its own thread so this thread can watch hasPendingLeadSync while the job is
        // held.
        val job = thread { run(LeadSyncWorkerType.RATING) }
        val until = System.currentTimeMillis() + 5_000
        while (!ViewUtils.hasPendingLeadSync(app) && System.currentTimeMillis() < until) Thread.sleep(20)
        assertTrue(ViewUtils.hasPendingLeadSync(app))
        // Releasing the latch lets the 503 through; the job leaves RUNNING, join returns, and no
        // pending sync is expected to be reported afterwards.
        held.countDown()
        job.join()
        assertFalse(ViewUtils.hasPendingLeadSync(app))
    }
}
