/*
 * Checks the menu screen for presentations, tracks, booths, poster sessions, social links and an
 * unknown field list. Each menu is opened through EventLog.showMenu with a numeric menu id.
 * storeEvent writes the preference and the three rows a loaded event needs, and open turns the
 * intent EventLog sends into a started MenuActivity. rows and click read and drive that screen's
 * list adapter. Every test stores its data under its own event ID, so rows saved by another test
 * in the shared database are not read for it.
 */
package com.velnevio.mydefaultpname

import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The menu lists as EventLog.showMenu opens them, on rows stored for a new event each. */
@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Sets loadedEventID and saves the app, account and config rows under that same ID. configure
     * runs after appEventID is set inside apply, so a test's block adds labels and flags to the
     * config that is then saved.
     */
    private fun storeEvent(event: String, configure: ConfigInfo.() -> Unit = {}) {
        StringUtils.putPreference("loadedEventID", event)
        AppInfoDao(app).save(AppInfo().apply { eventID = event; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = event; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = event; configure() })
    }

    /**
     * Sets each named field of the config to "1" by reflection, reaching private fields through
     * isAccessible. A name that is not a declared field of ConfigInfo throws NoSuchFieldException
     * and fails the test.
     */
    private fun ConfigInfo.flag(vararg names: String) = names.forEach {
        ConfigInfo::class.java.getDeclaredField(it).apply { isAccessible = true }.set(this, "1")
    }

    /** Starts the menu with the intent EventLog.showMenu sends (plus the caller's extras). */
    private fun open(menuId: Int, extras: Intent.() -> Unit = {}): MenuActivity {
        // A bare activity serves as the caller, so its shadow records the intent EventLog.showMenu
        // starts. The caller's extras are applied to that intent before MenuActivity is built with
        // it.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EventLog.showMenu(caller, menuId, null)
        val intent = shadowOf(caller).nextStartedActivity.apply(extras)
        assertEquals(MenuActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
    }

    /**
     * Reads every adapter item as a String, in adapter order, so the assertions see the rows left
     * after any search filtering.
     */
    private fun rows(menu: MenuActivity) = menu.resultsListView.adapter.let { a -> (0 until a.count).map { a.getItem(it) as String } }

    private fun click(menu: MenuActivity, row: String): Intent {
        val position = rows(menu).indexOf(row)
        // Calls the screen's click handler directly with a null view. The returned intent is taken
        // from the menu's shadow, which hands out each started intent once.
        menu.onItemClick(menu.resultsListView, null, position, position.toLong())
        return shadowOf(menu).nextStartedActivity
    }

    @Test
    fun presentationsMenuListsItsSearchesAndOpensThem() {
        // The day and presentation-number labels are set yet absent from the expected rows below,
        // so a label by itself does not put a row on this menu. showTracks goes with the By Track
        // row being listed.
        storeEvent("5101") {
            labelPresentationSection = "Sessions"; labelSearchByTrack = "By Track"; labelPresentationTitles = "By Title"
            labelSearchBySpeaker = "By Speaker"; labelSearchByDay = "By Day"; labelBrowseByPresentationNumber = "By Number"
            flag("showTracks")
        }
        val menu = open(4)
        assertEquals(listOf("By Track", "By Title", "By Speaker", "Presentations With Notes"), rows(menu))
        val bar = menu.supportActionBar!!
        // Reads the title from the custom action bar view when there is one, and from the bar's
        // own title otherwise.
        assertEquals("Sessions", (bar.customView?.findViewById<TextView>(R.id.action_bar_title)?.text ?: bar.title).toString())

        // Menu 9 is the track list checked in the next test.
        click(menu, "By Track").let { assertEquals(MenuActivity::class.java.name, it.component!!.className); assertEquals(9, it.getIntExtra("menuId", 0)) }
        click(menu, "Presentations With Notes").let {
            assertEquals("com.velnevio.mydefaultpname.PresentationSearchActivity", it.component!!.className)
            assertEquals(6, it.getBundleExtra("bundle")!!.getInt("searchOption"))
        }
    }

    @Test
    fun tracksOfTheScheduleCodesAreFilteredByTextAndOpenTheTrackSearch() {
        storeEvent("5102") { labelSearchByTrack = "Tracks" }
        val dao = PresentationDao(app, EventScribeApplication.currentConference())
        // The first two rows carry schedule code A. The first row lists two tracks joined by @@@,
        // which the menu splits into Renal and cardio.
        listOf("1" to "Renal@@@cardio", "2" to "Neuro", "3" to "Oncology").forEachIndexed { i, (id, tracks) ->
            dao.save(PresentationData().apply { this.id = id; appEventID = "5102"; appClientID = "c"; trackName = tracks
                scheduleCodeApp = if (i < 2) "A" else "B" })
        }
        // With A as the extra, only Renal, cardio and Neuro are listed, and Oncology is not. The
        // order cardio, Neuro, Renal ignores case, since a plain string sort would put cardio
        // last.
        val menu = open(9) { putExtra("scheduleCodeApp", "A") }
        assertEquals(listOf("cardio", "Neuro", "Renal"), rows(menu))

        // Filtering is a case-insensitive substring match: N keeps Neuro and Renal (whose n is
        // lowercase) and drops cardio.
        menu.searchBox.text = "N"
        assertEquals(listOf("Neuro", "Renal"), rows(menu))
        // The bundle carries the tapped track name and the schedule code the menu was opened with.
        click(menu, "Renal").getBundleExtra("bundle")!!.let {
            assertEquals(7, it.getInt("searchOption")); assertEquals("Renal", it.getString("trackName")); assertEquals("A", it.getString("scheduleCodeApp"))
        }
    }

    @Test
    fun boothsAndPosterSessionsOpenTheirScreens() {
        storeEvent("5103")
        BoothManager(app).save(BoothData().apply { boothID = "b1"; appEventID = "5103"; companyName = "Acme" })
        listOf("p1" to "Morning", "p2" to "Evening", "p3" to "Morning").forEach { (id, s) ->
            PosterDao(app).save(PosterData().apply { posterID = id; appEventID = "5103"; posterSessionName = s })
        }
        val booths = open(6)
        assertEquals(listOf("Acme"), rows(booths))
        // The booth row passes the whole stored BoothData as a serializable extra, not just its
        // ID.
        assertEquals("b1", (click(booths, "Acme").getSerializableExtra("boothData") as BoothData).boothID)

        val sessions = open(18)
        // Two posters share Morning, yet it is listed once, with the sessions in name order.
        assertEquals(listOf("Evening", "Morning"), rows(sessions))
        click(sessions, "Morning").getBundleExtra("bundle")!!.let {
            assertEquals(8, it.getInt("searchOption")); assertEquals("Morning", it.getString("posterSession"))
        }
    }

    @Test
    fun socialRowsNeedTheirLabelsOpenWithoutTheOthersAndAnUnknownFieldListsNothing() {
        // suppressCamera removes the photo row here. A label alone is enough for the first social
        // row, since twitterURL is not set in this config.
        storeEvent("5104") { labelTwitter = "Twitter"; linkedInURL = "https://linkedin.example"; flag("suppressCamera") }
        val social = open(14)
        assertEquals("LinkedIn has an address but no label (14) in the config", listOf("Twitter"), rows(social))

        val fields = open(22) { putExtra("field", "no_such_column") }
        assertEquals(emptyList<String>(), rows(fields))

        // Storing a second event moves loadedEventID to 5105, so the next menu reads this config.
        // Here the camera is not suppressed, and Photos is listed with no label set for it.
        storeEvent("5105") { labelTwitter = "Twitter"; twitterURL = "#expo" }
        val noFacebookOrPhotoLabel = open(14)
        assertEquals(listOf("Twitter", "Photos"), rows(noFacebookOrPhotoLabel))
        assertEquals("com.velnevio.mydefaultpname.twitter.TwitterListActivity", click(noFacebookOrPhotoLabel, "Twitter").component!!.className)
        // The photo row starts the still-image camera action rather than a screen of the app.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, click(noFacebookOrPhotoLabel, "Photos").action)
    }
}
