/*
 * Robolectric tests for the lead questions screen. start() sets the host override and device id.
 * It stores an event with three questions: a single-pick choice, a two-line free answer and a
 * required choice allowing one or two picks. It then saves lead 501 with the given answers JSON,
 * optionally adds the lead on the server, and opens the screen. open() builds the screen fresh or
 * from a saved Bundle and waits for three question views. In each question view, child 0 is the
 * title and child 1 holds the answers or the text field. Tests check the answers JSON on the
 * server and in the stored row, the sync flag and work queued by tag.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The booth's qualifying questions for a lead: its stored answers shown, new answers saved and sent. */
@RunWith(RobolectricTestRunner::class)
class LeadQuestionsActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    private val server = StandInServer.withExampleData().start()
    /**
     * The store is created at construction, so it is ready before start() saves the lead.
     */
    private val store = LeadStore(AppDatabase.getInstance(app))
    /**
     * The controller is kept so that a test can save instance state from it and rebuild the
     * screen.
     */
    private lateinit var controller: ActivityController<LeadQuestionsActivity>

    @After
    fun tearDown() = server.stop()

    /** Opened as the lead profile opens it, on lead 501 with the given stored answers, in an event without a navigation colour. */
    private fun start(storedAnswers: String, leadOnServer: Boolean): LeadQuestionsActivity {
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        storeLeadEvent(app, ""","questions":[
            {"id":1,"title":"When to buy","type":"multiChoice","answers":["Soon","Later"],"maxSelects":1},
            {"id":2,"title":"Follow-up","type":"freeResponse","numLinesShown":2},
            {"id":3,"title":"Interests","type":"multiChoice","answers":["Demo","Pricing"],"minSelects":1,"maxSelects":2}]""") { navBgColor = "" }
        store.saveLead(LeadEntity().apply {
            eventId = "4242"; clientId = "11721"; leadAccountId = "501"; leadId = "1001"; answers = storedAnswers
        }).blockingAwait()
        if (leadOnServer) server.add("leads", mapOf("leadID" to "1001", "eventID" to "4242"))
        return open(null)
    }

    private fun open(saved: Bundle?): LeadQuestionsActivity {
        controller = Robolectric.buildActivity(LeadQuestionsActivity::class.java,
            Intent(app, LeadQuestionsActivity::class.java).putExtra("LeadAccountID", "501")).let { if (saved == null) it.setup() else it.setup(saved) }
        // Three children means every question has been built, whether the start is new or
        // restored.
        settle { controller.get().llQuestions.childCount == 3 }
        return controller.get()
    }

    private fun question(screen: LeadQuestionsActivity, index: Int) = screen.llQuestions.getChildAt(index) as ViewGroup

    /** A multiChoice answer: answers and dividers alternate. */
    private fun answer(screen: LeadQuestionsActivity, index: Int, answer: Int) =
        (question(screen, index).getChildAt(1) as ViewGroup).getChildAt(answer * 2) as TextView

    private fun color(id: Int) = ContextCompat.getColor(app, id)

    @Test
    fun answersAreSavedAndSentAndTheScreenFinishesWithTheLead() {
        val screen = start("""[{"questionId":1,"answers":["Later"]},{"questionId":3,"answers":["Demo"]}]""", leadOnServer = true)
        // The title is the question number, two spaces, then the question title.
        assertEquals("1  When to buy", (question(screen, 0).getChildAt(0) as TextView).text.toString())
        // The stored "Later" answer is shown in the selection colour.
        assertEquals(color(R.color.selection_color), answer(screen, 0, 1).currentTextColor)

        // Question 1 allows a single pick, so tapping its first answer replaces "Later" with
        // "Soon" in the JSON that is sent.
        answer(screen, 0, 0).performClick()
        (question(screen, 1).getChildAt(1) as EditText).setText("Call in May")
        screen.btnSave.performClick()
        settle { screen.isFinishing }

        // The sent JSON lists all three questions in id order. Question 3 keeps its stored answer
        // because it was not touched.
        val sent = """[{"questionId":1,"answers":["Soon"]},{"questionId":2,"answers":["Call in May"]},{"questionId":3,"answers":["Demo"]}]"""
        assertEquals(sent, server.records("leadAnswers").single()["answersJson"])
        val row = store.getLeadByAccountId("501").blockingGet()
        assertEquals(sent, row.answers)
        assertTrue(row.isQuestionsSync)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("501", shadowOf(screen).resultIntent.getStringExtra("LeadAccountID"))
    }

    @Test
    fun anUnansweredRequiredQuestionHoldsTheSaveAndAnUnsentSaveIsStoredAndQueued() {
        // Only this test inspects queued work, so only this test initialises the test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val screen = start("""[{"questionId":1,"answers":["Later"]}]""", leadOnServer = false)
        val interests = question(screen, 2).getChildAt(0) as TextView

        // Question 3 requires at least one pick. Saving without one turns its title red and keeps
        // the screen open.
        screen.btnSave.performClick()
        assertEquals(color(R.color.red), interests.currentTextColor)
        assertFalse(screen.isFinishing)

        answer(screen, 2, 1).performClick()
        // One pick clears the warning colour, but the lead is missing on the server, so this save
        // cannot be sent.
        assertEquals(color(R.color.black), interests.currentTextColor)
        screen.btnSave.performClick()
        val queued = { WorkManager.getInstance(app).getWorkInfosByTag("LeadQuestionsSyncWorker").get() }
        settle { queued().isNotEmpty() }

        val row = store.getLeadByAccountId("501").blockingGet()
        // The stored JSON still includes the free-response question, with an empty answer list.
        assertEquals("""[{"questionId":1,"answers":["Later"]},{"questionId":2,"answers":[]},{"questionId":3,"answers":["Pricing"]}]""", row.answers)
        assertFalse(row.isQuestionsSync)
        assertTrue(server.records("leadAnswers").isEmpty())
        assertEquals(1, queued().size)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aScreenRestoredWithANewViewModelFetchesTheQuestionsAndKeepsItsAnswers() {
        // One answer is picked without saving, and then the instance state is saved.
        answer(start("[]", leadOnServer = false), 0, 0).performClick()
        val saved = Bundle().also { controller.saveInstanceState(it) }

        // The rebuilt screen must load the questions again and show the picked answer from the
        // saved state.
        val restored = open(saved)
        assertEquals(3, restored.llQuestions.childCount)
        assertEquals(color(R.color.selection_color), answer(restored, 0, 0).currentTextColor)
    }

    @Test
    fun saveTappedBeforeTheQuestionsHaveLoadedIsIgnored() {
        // Only the event is stored. Lead 599 exists nowhere, and save is tapped without waiting
        // for any questions to load.
        storeLeadEvent(app) {}
        val screen = Robolectric.buildActivity(LeadQuestionsActivity::class.java,
            Intent(app, LeadQuestionsActivity::class.java).putExtra("LeadAccountID", "599")).setup().get()
        screen.btnSave.performClick()
        assertFalse(screen.isFinishing)
    }
}
