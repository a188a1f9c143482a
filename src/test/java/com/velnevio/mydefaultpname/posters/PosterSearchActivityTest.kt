/*
 * Drives PosterSearchActivity the way the menu launches it. A bundle goes through
 * EventLog.startFilteredSearch, the intent that call starts opens the screen under Robolectric,
 * and the RecyclerView is measured and laid out by hand so that rows get view holders. storeEvent
 * saves the loadedEventID preference, AppInfo, account, config and posters of one event, with PRIV
 * as the config's private build code. The tests read the adapter's titles and click rows or row
 * actions, then check the next started activity, the stored bookmark and the sync queue. One test
 * serves a poster image from StandInServer through the host override preference and waits for
 * ImageDownloaderActivity to finish.
 */
package com.velnevio.mydefaultpname.posters

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.ImageDownloaderActivity
import com.velnevio.mydefaultpname.SingleImageActivity
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The poster list as MenuActivity opens it through EventLog.startFilteredSearch, on posters stored for a new event. */
@RunWith(RobolectricTestRunner::class)
class PosterSearchActivityTest {
    /**
     * The application context, shared by the DAOs and by the files directory that poster images
     * are stored in.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Unix seconds; day2 is exactly 86,400 seconds, one day, later than day1.
     */
    private val day1 = 1_700_000_000L
    private val day2 = day1 + 86_400

    /**
     * Every saved object carries the same event id, and posters get their appEventID here, so
     * poster() leaves it unset.
     */
    private fun storeEvent(event: String, vararg posters: PosterData) {
        StringUtils.putPreference("loadedEventID", event)
        AppInfoDao(app).save(AppInfo().apply { eventID = event; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = event; posterQuality = "hq"; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = event; privateBuildCode = arrayOf("PRIV") })
        posters.forEach { PosterDao(app).save(it.apply { appEventID = event }) }
    }

    private fun poster(id: String, title: String, number: String? = null, track: String? = null, code: String? = null,
                       start: Long = day1, session: String? = null) = PosterData().apply {
        posterID = id; this.title = title; posterTitleSorting = title; posterNumber = number; posterTrack = track
        buildCodeFilter = code; startTimeUNIX = start.toString(); posterSessionName = session
    }

    /** Starts the screen with the intent EventLog.startFilteredSearch sends for these bundle values. */
    private fun open(vararg values: Pair<String, Any>): PosterSearchActivity {
        val bundle = Bundle()
        // Int values go in with putInt, as searchOption needs, and every other value is cast to
        // String, so any other type throws ClassCastException.
        values.forEach { (k, v) -> if (v is Int) bundle.putInt(k, v) else bundle.putString(k, v as String) }
        // A bare Activity acts as the caller; its shadow records the intent that
        // startFilteredSearch starts.
        val menu = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EventLog.startFilteredSearch(menu, bundle)
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(PosterSearchActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PosterSearchActivity::class.java, intent).setup().get()
        // Robolectric does not lay the list out by itself; without this,
        // findViewHolderForAdapterPosition returns null and row() fails.
        screen.recyclerView.measure(0, 0)
        screen.recyclerView.layout(0, 0, 1000, 3000)
        return screen
    }

    @Suppress("UNCHECKED_CAST")
    private fun titles(screen: PosterSearchActivity): List<String?> {
        val adapter = screen.recyclerView.adapter as RecyclerViewAdapter<PosterData>
        return (0 until adapter.itemCount).map { adapter.getItem(it).title }
    }

    private fun row(screen: PosterSearchActivity, position: Int): View =
        screen.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun trackSearchShowsTheTrackPostersOfTheBuildCodesAndATapOpensThePosterImage() {
        // Only posters 1 and 2 match: poster 3 has another track and poster 4 has code C, which
        // the filter does not include.
        storeEvent("ps1", poster("1", "Beta", track = "Cardio", code = "A"), poster("2", "alpha", track = "Cardio", code = "B"),
            poster("3", "Gamma", track = "Renal", code = "A"), poster("4", "Delta", track = "Cardio", code = "C"))
        // Images sit at posters/<event>/<posterID>_<quality>.jpg, so this file counts as poster 2
        // already downloaded in hq quality.
        val image = File(app.filesDir, "posters/ps1/2_hq.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }

        // searchOption 3 with a track; the build codes A and B are joined by "@@@".
        val screen = open("searchOption" to 3, "posterTrack" to "Cardio", "buildCodeFilter" to "A@@@B")
        // "alpha" comes before "Beta", so the title order ignores case.
        assertEquals(listOf("alpha", "Beta"), titles(screen))
        // Position 0 is poster 2, whose image is on disk, so the tap opens it in
        // SingleImageActivity with the file's URI.
        row(screen, 0).performClick()
        val started: Intent = shadowOf(screen).nextStartedActivity
        assertEquals("com.velnevio.mydefaultpname.SingleImageActivity", started.component!!.className)
        assertEquals(android.net.Uri.fromFile(image).toString(), started.getStringExtra("uriExtra"))

        // the row's bookmark action stores the bookmark and queues it for the sync
        row(screen, 1).findViewById<View>(R.id.row_action).performClick()
        assertEquals("1", PosterDao(app).find("1")!!.bookmarked)
        // single() also checks that the bookmark queued exactly one SyncData row.
        val queued = AppDatabase.getInstance(app).getDao(SyncData::class.java).queryForAll().single()
        // The payload is fields joined by "@@@", starting with the account key "k".
        assertEquals("k@@@null@@@1@@@1", queued.postData)
    }

    @Test
    fun aTappedPosterNotDownloadedIsDownloadedFromTheEventServerInTheDefaultQualityThenShown() {
        val server = StandInServer.withExampleData().start()
        // The override preference points the HTTP client at the local server instead of the
        // serverUrl saved below.
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        StringUtils.putPreference("loadedEventID", "4242")
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721"; serverUrl = "https://event-host.example" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "4242" })
        // posterExists is "1" but no file exists on disk, so a tap starts ImageDownloaderActivity
        // rather than the image viewer.
        PosterDao(app).save(poster("p42421", "Heart biomarkers poster", number = "101").apply { appEventID = "4242"; posterExists = "1" })

        // searchOption 2 lists posters by number, and this poster has number 101.
        val screen = open("searchOption" to 2)
        row(screen, 0).performClick()
        val downloader = Robolectric.buildActivity(ImageDownloaderActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Polls up to 200 times with a 50 ms sleep, about 10 seconds, idling the main looper until
        // the downloader finishes.
        repeat(200) { if (!downloader.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        server.stop()
        // No account with a posterQuality is saved for this event, so the hq in the file name is
        // the default quality.
        val image = File(app.filesDir, "posters/4242/p42421_hq.jpg")
        // The stored bytes must equal the image file the server serves for this poster.
        assertTrue(image.readBytes().contentEquals(File("stubs/standin-data/events/4242/images/p42421_hq.jpg").readBytes()))
        // Once the download ends, the search screen starts the viewer on the stored file.
        val shown = shadowOf(screen).nextStartedActivity
        assertEquals(SingleImageActivity::class.java.name, shown.component!!.className)
        assertEquals(android.net.Uri.fromFile(image).toString(), shown.getStringExtra("uriExtra"))
    }

    @Test
    fun numberOrderTextFilterPrivateCodesAndEmptyResult() {
        // "&nbsp;" counts as no number, poster 4 is hidden by its private code and poster 5 has no
        // number, so the number list keeps only Ten and Nine.
        storeEvent("ps2", poster("1", "Ten", number = "10"), poster("2", "Nine", number = "9"),
            poster("3", "No number", number = "&nbsp;"), poster("4", "Private", number = "1", code = "PRIV"),
            poster("5", "Session poster", session = "S1"))
        val numbered = open("searchOption" to 2)
        // Nine before Ten means numbers sort as numbers, 9 before 10, not as strings.
        assertEquals(listOf("Nine", "Ten"), titles(numbered))
        // The text filter "te" keeps Ten, and "nin" later keeps Nine.
        numbered.applyFilter("te")
        assertEquals(listOf("Ten"), titles(numbered))
        // one number left: no section header stays above its row
        numbered.applyFilter("nin")
        numbered.recyclerView.measure(0, 0)
        numbered.recyclerView.layout(0, 0, 1000, 3000)
        // With a single number left, the first row sits at the top of the list, with no section
        // header above it.
        assertEquals(0, row(numbered, 0).top)

        // searchOption 8 lists one session's posters; a session with no posters gives an empty
        // list.
        assertEquals(listOf("Session poster"), titles(open("searchOption" to 8, "posterSession" to "S1")))
        assertTrue(titles(open("searchOption" to 8, "posterSession" to "S9")).isEmpty())
    }

    @Test
    fun timeSearchBuildsADayFooterThatFiltersByDay() {
        // The on-demand poster has no start time at all.
        storeEvent("ps3", poster("1", "Early", start = day1), poster("2", "Late", start = day2),
            poster("3", "On demand").apply { startTimeUNIX = null; isOnDemand = true })
        val screen = open("searchOption" to 7)
        // The on-demand poster comes first, then the others by start time.
        assertEquals(listOf("On demand", "Early", "Late"), titles(screen))
        val group = screen.findViewById<android.widget.RadioGroup>(R.id.footer_filter_group)
        // One "All" button plus one button for each of the two days.
        assertEquals(3, group.childCount)
        assertEquals("All", (group.getChildAt(0) as RadioButton).tag)
        (group.getChildAt(2) as RadioButton).isChecked = true
        // Checking the third button, the second day, leaves only Late.
        assertEquals(listOf("Late"), titles(screen))
    }
}
