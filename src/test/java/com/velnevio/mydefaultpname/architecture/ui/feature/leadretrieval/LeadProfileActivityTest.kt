package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.Gson
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfig
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** One lead's profile as the lead list and the scanner open it: its details, rating, notes, ribbons and menu buttons. */
@RunWith(RobolectricTestRunner::class)
class LeadProfileActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    private val server = StandInServer.withExampleData().start()
    /**
     * Created on first use rather than at construction.
     */
    private val store by lazy { LeadStore(AppDatabase.getInstance(app)) }

    @Before
    fun setUp() {
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // This must run before any screen starts, so that queued sync work can be listed by tag.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After
    fun tearDown() = server.stop()

    /** Lead 501 (server lead 1001) of event 4242, opened with the "LeadAccountID" extra. */
    private fun open(stars: String? = null, config: ConfigInfo.() -> Unit = {}): LeadProfileActivity {
        // The event is stored first, then the lead, then the server record, and only then is the
        // screen started. That way everything the screen reads at start already exists.
        storeEvent(config)
        store.saveLead(LeadEntity().apply {
            eventId = "4242"; clientId = "11721"; leadAccountId = "501"; leadId = "1001"
            firstName = "Ada"; lastName = "Lovelace"; fullName = "Ada Lovelace"; company = "Analytical Engines"; rating = stars
        }).blockingAwait()
        server.add("leads", mapOf("leadID" to "1001", "eventID" to "4242"))
        val screen = start()
        // The company text fills only after the lead has loaded. Callers therefore get a screen
        // whose menu and rating already act on the lead.
        settle { screen.leadWork.text.isNotEmpty() }
        return screen
    }

    private fun storeEvent(config: ConfigInfo.() -> Unit = {}) =
        storeLeadEvent(app, ""","questions":[]""") { leadProfileMenu = """{"notes":"","questions":"","actions":"","edit":"","engagement":""}"""; config() }

    private fun start() = Robolectric.buildActivity(LeadProfileActivity::class.java,
        Intent(app, LeadProfileActivity::class.java).putExtra("LeadAccountID", "501")).setup().get()

    private fun touchStar(bar: RatingBar, star: Int) {
        // x is the centre of the chosen star's segment. For example, on a 500 px bar with 5 stars,
        // star 4 gives 500 × 3.5 / 5 = 350.
        val x = bar.width * (star - 0.5f) / bar.numStars
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, bar.height / 2f, 0))
        }
        // Idling the main looper lets the screen handle the down/up pair before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    private fun storedLead() = store.getLeadByAccountId("501").blockingGet()

    private fun menuButton(screen: LeadProfileActivity, tag: String) = screen.tertiaryMenuIconLayout.findViewWithTag<View>(tag).performClick()

    @Test
    fun showsTheLeadAndSendsATouchedRating() {
        val screen = open()
        assertEquals("Ada Lovelace", screen.leadName.text.toString())
        assertEquals("Analytical Engines", screen.leadWork.text.toString())

        touchStar(screen.leadRating, 4)
        // The wait covers both the server record and the stored sync flag, because they may be set
        // at different times.
        settle { server.records("leadRatings").isNotEmpty() && storedLead().isRatingSync }
        assertEquals("4", server.records("leadRatings").single()["leadStars"])
        assertEquals("4", storedLead().rating)
    }

    @Test
    fun ratingThatCannotReachTheServerIsKeptUnsyncedAndItsSyncQueued() {
        val screen = open()
        // The server stops after the profile has loaded, so only the rating request fails. The
        // rating must still be stored as "2", left unsynced, and have exactly one sync job queued.
        server.stop()
        touchStar(screen.leadRating, 2)
        val queued = { WorkManager.getInstance(app).getWorkInfosByTag("LeadRatingSyncWorker").get() }
        settle { queued().isNotEmpty() }
        assertEquals(1, queued().size)
        assertEquals("2", storedLead().rating)
        assertFalse(storedLead().isRatingSync)
    }

    @Test
    fun touchingTheCurrentStarResetsTheRatingToZero() {
        val screen = open(stars = "3")
        // Touching the star that equals the stored rating of 3 clears the bar, and "0" is what
        // gets sent.
        touchStar(screen.leadRating, 3)
        assertEquals(0f, screen.leadRating.rating)
        settle { server.records("leadRatings").isNotEmpty() }
        assertEquals("0", server.records("leadRatings").single()["leadStars"])
    }

    @Test
    fun notesAreSentWithTheirTimestampAndEmptyNotesAreNot() {
        val screen = open()
        menuButton(screen, "notes")
        // An empty note closes the dialog. The later single() on the note records proves that this
        // empty save sent nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_notes_save).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        menuButton(screen, "notes")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_notes_edit_text).setText("Wants a demo")
        // The date control appends a timestamp line. The regex expects the text, a newline, then a
        // month, a day with an ordinal suffix, a year, "at", a time with AM/PM and one more token,
        // and a final newline.
        dialog.findViewById<View>(R.id.dialog_notes_date).performClick()
        dialog.findViewById<View>(R.id.dialog_notes_save).performClick()
        settle { screen.leadNotesDetail.text.isNotEmpty() }

        val sent = server.records("leadNotes").single()["notes"]!!
        assertTrue(sent, Regex("Wants a demo\n\\w+ \\d+(st|nd|rd|th) \\d{4} at \\d+:\\d\\d [AP]M \\S+\n").matches(sent))
        assertEquals(sent, screen.leadNotesDetail.text.toString())
        assertTrue(storedLead().isNotesSync)
    }

    @Test
    fun menuButtonsOpenTheLeadsScreensAndItsEngagementPage() {
        val screen = open()
        // Each button's started intent is collected in the same order as the tags. The first three
        // are the lead's screens and the fourth is the web view.
        val started = listOf("edit", "questions", "actions", "engagement").map {
            menuButton(screen, it)
            shadowOf(screen).nextStartedActivity
        }
        val screens = "com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval"
        assertEquals(listOf("$screens.leadedit.LeadEditActivity", "$screens.leadquestions.LeadQuestionsActivity", LeadActionsActivity::class.java.name),
            started.take(3).map { it.component!!.className })
        assertTrue(started.take(3).all { it.getStringExtra("LeadAccountID") == "501" })
        assertEquals(WebviewActivityWithSearch::class.java.name, started[3].component!!.className)
        // The lfp value follows "Engagement.asp?lfp=" in the web view URL.
        val lfp = started[3].getStringExtra("webviewUrl")!!.substringAfter("Engagement.asp?lfp=")
        assertEquals("MTAwMXxBZGF8TG92ZWxhY2V8NDI0Mg%3D%3D", lfp) // "1001|Ada|Lovelace|4242" in Base64, escaped for the query
        // The value is Base64 that has been URL-escaped, so it is unescaped first and then
        // decoded. Its "|"-joined fields are the server lead id, first name, last name and event
        // id.
        assertEquals("1001|Ada|Lovelace|4242", String(Base64.decode(Uri.decode(lfp), Base64.DEFAULT)))
    }

    @Test
    fun engagementBeforeTheProfileHasLoadedShowsItsError() {
        // No lead is saved and nothing is awaited, so engagement is tapped before any profile data
        // exists.
        storeEvent()
        menuButton(start(), "engagement")
        assertEquals(app.getString(R.string.lead_engagement_error_string), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun aReloadedProfileShowsASavesFailureOnce() {
        val screen = open()
        menuButton(screen, "edit")
        // The stored company is changed behind the screen. The edit result that follows must make
        // the screen reload and show the new value.
        store.saveLead(storedLead().apply { company = "Difference Engines" }).blockingAwait()
        // The result answers the edit screen's start with RESULT_OK and the lead's account id.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("LeadAccountID", "501"))
        settle { screen.leadWork.text.toString() == "Difference Engines" }

        server.stop()
        menuButton(screen, "notes")
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialog_notes_edit_text).setText("Call back")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_notes_save).performClick()
        // Only AlertDialogs are counted, which leaves the notes dialog out. A count of two would
        // mean the failed save was reported twice after the reload.
        val alerts = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().size }
        settle { alerts() > 0 }
        assertEquals(1, alerts())
    }

    @Test
    fun ribbonsWithSpecialCharactersComeFirstWithinEachKind() {
        // The ribbon id list contains a space and a trailing comma, and all four ids must still be
        // picked up.
        AppUserDataStore(app).save(Gson().fromJson("""{"accountID":"501","ribbonIDs":"1, 2,3,4,"}""", AppUser::class.java))
        val ribbons = Gson().fromJson("""{
            "funRibbons":[{"id":1,"name":"Speaker","imageUrl":"r1.png"},{"id":2,"name":"1st-timer!","imageUrl":"r2.png"}],
            "professionalRibbons":[{"id":3,"name":"Board","imageUrl":"r3.png"},{"id":4,"name":"V.I.P.","imageUrl":"r4.png"}]}""", RibbonConfig::class.java)
        // ribbonData is set by reflection inside the event config, before the screen is started.
        val screen = open { ConfigInfo::class.java.getDeclaredField("ribbonData").apply { isAccessible = true }.set(this, ribbons) }
        val shown = (0 until screen.leadBannerLinearLayout.childCount).map {
            // Each banner's Glide target tag is turned into text, and the image URL is taken from
            // between "model=" and the next comma.
            screen.leadBannerLinearLayout.getChildAt(it).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().substringAfter("model=").substringBefore(",")
        }
        // Fun ribbons come before professional ones. Within each kind, the name with special
        // characters comes first.
        assertEquals(listOf("r2.png", "r1.png", "r4.png", "r3.png"), shown)
    }
}
