/*
 * Checks the presentation search screen as opened by EventLog.showPresentationSearch and
 * EventLog.showSearch. It covers title browsing with its filters, the title sort that groups
 * sessions, the happening-now option with nothing running, and the session profile with its
 * bookmark toggle. storeEvent saves the event rows and the given presentations, and row builds one
 * presentation with times offset from t. open, titles and tap start the screen and read or drive
 * its list. The six rows from rows() are reused by each test under a new event ID.
 */
package com.velnevio.mydefaultpname

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.sessions.Session
import com.velnevio.mydefaultpname.sessions.SessionRepository
import com.velnevio.mydefaultpname.sync.SyncData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The presentation search as MenuActivity and the session screens open it through EventLog, on presentations stored for a new event. */
@RunWith(RobolectricTestRunner::class)
class PresentationSearchActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Base start time in Unix seconds; each row starts at an offset from it.
     */
    private val t = 1_700_000_000L

    private fun storeEvent(event: String, profile: Boolean = false, vararg rows: PresentationData) {
        StringUtils.putPreference("loadedEventID", event)
        AppInfoDao(app).save(AppInfo().apply { eventID = event; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = event; appClientID = "c"; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply {
            // PRIV is the config's private build code, matched by row 4's buildCodeFilter.
            // sessionProfilePage picks the session profile layout when it is 1.
            appEventID = event; privateBuildCode = arrayOf("PRIV"); sessionProfilePage = if (profile) "1" else "0"
        })
        // Looked up after the app row is saved; !! fails the test if no conference is found for
        // the event.
        val dao = PresentationDao(app, Conference.getConference(event)!!)
        // Every row is saved under the test's event and client, whatever it held before.
        rows.forEach { dao.save(it.apply { appEventID = event; appClientID = "c" }) }
    }

    private fun row(id: String, title: String, start: Long, session: String? = null, code: String = "P", bcf: String? = null,
                    app: String? = null) = PresentationData().apply {
        // harvPresID is h plus the ID, so no row links to a session unless a test sets it. Each
        // row runs 1800 s, and the session fields stay null when no session is given.
        this.id = id; harvPresID = "h$id"; this.title = title; titleSorting = title; startUNIX = start.toString()
        endUNIX = (start + 1800).toString(); sessionID = session; sessionName = session?.let { "Session $it" }
        sessionStartUnix = session?.let { "1000" }; scheduleCode = code; buildCodeFilter = bcf; scheduleCodeApp = app
    }

    /** Starts the screen with the intent the EventLog call sends. */
    private fun open(launch: (Activity) -> Unit): PresentationSearchActivity {
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        launch(menu)
        // The caller's shadow records the intent the EventLog call started.
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(PresentationSearchActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PresentationSearchActivity::class.java, intent).setup().get()
    }

    private fun titles(screen: PresentationSearchActivity): List<String> {
        val adapter = screen.resultsListView.adapter
        // Items are read as Presentation, so a session row shows up here by its title as well.
        return (0 until adapter.count).map { (adapter.getItem(it) as Presentation).title }
    }

    private fun tap(screen: PresentationSearchActivity, position: Int): Intent {
        // performItemClick goes through the list's own click listener, with no view.
        screen.resultsListView.performItemClick(null, position, 0)
        return shadowOf(screen).nextStartedActivity
    }

    /**
     * Rows 4, 5 and 6 each carry one value that title browsing filters out: the private build
     * code, app schedule code M and schedule code X.
     */
    private fun rows() = arrayOf(row("1", "Beta", t + 100, session = "S1"), row("2", "Alpha", t + 200, session = "S1"),
        row("3", "Gamma", t + 50), row("4", "Private", t, bcf = "PRIV"), row("5", "Mcode", t, app = "M"),
        row("6", "Poster", t, code = "X"))

    @Test
    fun titleBrowseFiltersCodesAndTextAndATapOpensThePresentation() {
        storeEvent("pz1", false, *rows())
        val screen = open { EventLog.showPresentationSearch(it, 0) }
        // schedule code P only, private build code hidden, "M" app code dropped, in title order
        assertEquals(listOf("Alpha", "Beta", "Gamma"), titles(screen))
        // Position 0 is Alpha, whose ID 2 is passed as fieldValue.
        assertEquals("2", tap(screen, 0).getBundleExtra("bundle")!!.getString("fieldValue"))
        // applyFilter matches lowercase gam against Gamma, so the match ignores case.
        screen.applyFilter("gam")
        assertEquals(listOf("Gamma"), titles(screen))
        screen.applyFilter("zzz")
        assertEquals(emptyList<String>(), titles(screen))
    }

    @Test
    fun sortByTitleGroupsSessionsAndASessionRowOpensItsPresentations() {
        storeEvent("pz2", false, *rows())
        val screen = open { EventLog.showSearch(it, 0, hashMapOf("sortFilter" to "SORTBYTITLE")) }
        val titles = titles(screen)
        // Beta and Alpha collapse into one Session S1 row. Private is listed on this path, while
        // Mcode and Poster are not.
        assertEquals(listOf("Gamma", "Private", "Session S1"), titles)
        val bundle = tap(screen, titles.indexOf("Session S1")).getBundleExtra("bundle")!!
        // Search option 9 is the session list, the same option the profile tests open.
        assertEquals(9, bundle.getInt("searchOption"))
        assertEquals("S1", bundle.getString("sessionId"))
        assertEquals("Session S1", bundle.getString("sessionName"))
    }

    @Test
    fun happeningNowWithNothingOnFinishes() {
        storeEvent("pz3", false, *rows())
        // With no presentation running, option 5 finishes the screen during setup.
        assertTrue(open { EventLog.showPresentationSearch(it, 5) }.isFinishing)
    }

    @Test
    fun sessionProfileShowsTheSessionItsPresentationsAndTogglesTheBookmark() {
        // Row 7's harvPresID S1 equals the session's harvID, which links it to the session as the
        // session's own presentation.
        storeEvent("pz4", true, *rows(), row("7", "Linked", t).apply { harvPresID = "S1"; buttons = "1,2"; abstract = "About" })
        SessionRepository(app, Conference.getConference("pz4")!!).save(Session().apply {
            harvID = "S1"; appEventID = "pz4"; sessionName = "Heart"; sessionNumber = "0"; startTime = "9:00"; endTime = "10:00"
        })
        val screen = open { EventLog.showSearch(it, 9, hashMapOf("sessionId" to "S1")) }
        assertTrue(screen.isSessionProfileLayout)
        assertEquals("Heart", screen.findViewById<TextView>(R.id.session_name).text.toString())
        // Beta starts at t+100 and Alpha at t+200, so the session's presentations come in start
        // order.
        assertEquals(listOf("Beta", "Alpha"), titles(screen))

        // The icon tagged 3 toggles the bookmark of the linked presentation 7 and queues one
        // SyncData row for it.
        screen.findViewById<android.view.ViewGroup>(R.id.secondary_menu_icons).findViewWithTag<android.view.View>("3").performClick()
        assertEquals("1", PresentationDao(app, Conference.getConference("pz4")!!).find("7")!!.bookmarked)
        assertEquals("7", AppDatabase.getInstance(app).getDao(SyncData::class.java).queryForAll().single().dataId)
    }

    @Test
    fun sessionProfileWhoseLinkedPresentationIsMissingShowsTheSession() {
        // There is no row 7 here, yet the session still comes from the session table, and rows 1
        // and 2 are listed as its presentations.
        storeEvent("pz5", true, *rows())
        SessionRepository(app, Conference.getConference("pz5")!!).save(Session().apply {
            harvID = "S1"; appEventID = "pz5"; sessionName = "Heart"; sessionNumber = "0"; startTime = "9:00"; endTime = "10:00"
        })
        val screen = open { EventLog.showSearch(it, 9, hashMapOf("sessionId" to "S1")) }
        assertEquals("Heart", screen.findViewById<TextView>(R.id.session_name).text.toString())
        assertEquals(listOf("Beta", "Alpha"), titles(screen))
    }
}
