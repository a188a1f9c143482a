/*
 * Runs the whole event-data sync that EventLog.startSync enqueues, under a test WorkManager,
 * against a StandInServer's example events 4242 and 4243. @Before starts the server, sets
 * HOST_OVERRIDE and registers the test on EventBus to collect EventDataDownloadedEvent ids. sync()
 * saves the app record, sets loadedEventID, starts the sync and polls until some work has ended.
 * The tests then read tables through rows(), check kept files and images in EventFolder, and open
 * screens to see that they show the synced rows. Routes that replace one endpoint with an error
 * show how a failing data type and a failing config are each handled.
 */
package com.velnevio.mydefaultpname.service

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.MapSelectActivity
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.events.EventDataDownloadedEvent
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.network.EventFolder
import com.velnevio.mydefaultpname.parser.json.SlideJsonParser
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.sessions.Session
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.standin.StandInServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import java.util.concurrent.atomic.AtomicInteger

/** The event-data sync as EventLog.startSync enqueues it, against the stand-in server's example events. */
@RunWith(RobolectricTestRunner::class)
class RetrieveEventInfoRxWorkServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    /**
     * Event ids in the order their download events are posted. An empty list means the sync never
     * announced the event.
     */
    private val downloaded = ArrayList<String>()

    @Subscribe
    fun onDownloaded(event: EventDataDownloadedEvent) {
        downloaded.add(event.eventId)
    }

    @Before
    fun start() {
        server = StandInServer.withExampleData().start()
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    /** Stores the event's app record as the container loads it, starts the sync and waits for the work to end. */
    private fun sync(event: String): WorkInfo.State {
        AppInfoDao(app).save(AppInfo().apply { eventID = event; clientID = "11721"; serverUrl = "https://event-host.example" })
        StringUtils.putPreference("loadedEventID", event)
        EventLog.startSync(app, event)
        // The query matches work that ended in success or failure. CANCELLED work is not matched.
        val done = WorkQuery.fromStates(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED)
        // Polls every 100 ms, up to 600 times (about 60 s), before failing with the event id in
        // the message.
        repeat(600) {
            // Returns the state of the first ended work the query reports, leaving sync at once.
            WorkManager.getInstance(app).getWorkInfos(done).get().firstOrNull()?.let { return it.state }
            Thread.sleep(100)
        }
        throw AssertionError("sync of $event did not end")
    }

    /**
     * Returns every row of the given type whose appEventID column equals the event. Each type
     * passed in needs that column.
     */
    private fun <T> rows(type: Class<T>, event: String): List<T> =
        AppDatabase.getInstance(app).getDao<com.j256.ormlite.dao.Dao<T, *>, T>(type).queryForEq("appEventID", event)

    @Test
    fun fullSyncFillsTheTablesTheScreensReadAndThePosterListShowsThem() {
        assertEquals(WorkInfo.State.SUCCEEDED, sync("4242"))

        val presentations = rows(PresentationData::class.java, "4242")
        assertEquals(listOf("Heart rhythm update", "Imaging in heart care"), presentations.map { it.title!! }.sorted())
        // Presentation 424201 has one slide-speaker entry with a slideCount of 12. On the
        // presentations themselves slideCount is text: "12" and "8" in id order.
        assertEquals(12, presentations.first { it.id == "424201" }.slideSpeakerData!!.single().slideCount)
        assertEquals(listOf("12", "8"), presentations.sortedBy { it.id }.map { it.slideCount })
        // Each of these nine types must hold exactly two rows for 4242. The type name labels the
        // assertion that fails.
        for (type in listOf(Session::class.java, PosterData::class.java, PresenterData::class.java, PosterPresenterScheduleData::class.java,
                BoothData::class.java, BoothSpeakerData::class.java, WhoData::class.java, HomeScreenGrid::class.java, MapData::class.java)) {
            assertEquals(type.simpleName, 2, rows(type, "4242").size)
        }
        // The config arrives as a single row whose homeScreenVersion is 2.
        assertEquals(2, rows(ConfigInfo::class.java, "4242").single().homeScreenVersion)
        assertTrue(EventFolder.keptFile("4242", 9).readText().contains("Registration open"))
        assertTrue(EventFolder.image("4242", "speaker.png").isFile)
        assertTrue(EventFolder.image("4242", "logo.png").isFile)
        // The event is announced once, after its data is stored.
        assertEquals(listOf("4242"), downloaded)

        // A bare activity acts as the caller, so the activities it starts can be read from its
        // shadow.
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        EventLog.startFilteredSearch(menu, Bundle().apply { putInt("searchOption", 2) })
        // The poster search screen is built from the intent EventLog started.
        val screen = Robolectric.buildActivity(PosterSearchActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        @Suppress("UNCHECKED_CAST")
        val adapter = screen.recyclerView.adapter as RecyclerViewAdapter<PosterData>
        // Both 4242 posters are listed by title, in this order.
        assertEquals(listOf("Heart biomarkers poster", "Outcomes registry poster"), (0 until adapter.itemCount).map { adapter.getItem(it).title })

        // the expo's maps row lists the event's maps; the viewer loads the picked map's image from its address
        EventLog.showExpo(menu, true, 2, null)
        val maps = Robolectric.buildActivity(MapSelectActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        assertEquals(listOf("Expo Hall", "Meeting Rooms"), (0 until maps.resultsListView.adapter.count).map { maps.resultsListView.adapter.getItem(it).toString() })
        // Position 1 picks "Meeting Rooms", the second entry listed above.
        maps.onItemClick(maps.resultsListView, null, 1, 1)
        val map = Robolectric.buildActivity(MapTraverseActivity::class.java, shadowOf(maps).nextStartedActivity).setup().get().findViewById<ImageView>(R.id.map)
        // Waits up to 100 rounds of idling the main looper and sleeping 50 ms (about 5 s) until
        // the image has been set.
        repeat(100) { if (map.drawable == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        // The loaded bitmap is 16 pixels wide.
        assertEquals(16, (map.drawable as BitmapDrawable).bitmap.width)

        // a booth's staff row opens its contact card
        EventLog.showExpo(menu, true, 2, "Acme Devices")
        // Naming "Acme Devices" opens that company's booth screen instead of the expo list.
        val booth = Robolectric.buildActivity(BoothDisplayActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // Clicking the first child of staffLayout starts the contact card for that staff member.
        booth.findViewById<LinearLayout>(R.id.staffLayout).getChildAt(0).performClick()
        val card = Robolectric.buildActivity(BoothSpeakerDisplayActivity::class.java, shadowOf(booth).nextStartedActivity).setup().get()
        // The card lists name, title, company, city and work phone on separate lines. trim removes
        // surrounding whitespace before comparing.
        assertEquals("Ann Lee\nSales Lead\nAcme Devices\nBoston, MA\nWork Phone: 555-0100", card.findViewById<TextView>(R.id.contact_scrollable_data).text.toString().trim())
    }

    @Test
    fun unreadableSlideRepliesAndAddressesWithoutAQueryFailNoParse() {
        // Only the app record is stored, which is enough for getConference to resolve 4242.
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721" })
        val parser = SlideJsonParser(Conference.getConference("4242")!!)
        // parse returns false for an empty body and for an HTML body instead of throwing.
        assertFalse(parser.parse("", "presentationid=0"))
        assertFalse(parser.parse("<html>busy</html>", "presentationid=0"))
        // An address without a query string gives an empty result.
        assertTrue(parser.parseQuery("https://event-host.example/app/data/slides.asp").isEmpty())
    }

    @Test
    fun aFailingTypeIsTriedFourTimesAndLeavesTheOthersStored() {
        val boothCalls = AtomicInteger()
        // Every booths.asp request answers 500 and is counted.
        server.route("/app/data/booths.asp") { boothCalls.incrementAndGet(); StandInServer.Reply.text(500, "down") }

        // The work still ends as SUCCEEDED, even though one type never downloads.
        assertEquals(WorkInfo.State.SUCCEEDED, sync("4243"))

        // Four requests: the first try and three more.
        assertEquals(4, boothCalls.get())
        // No booth rows are stored for 4243, while the presentation and who's-who rows of 4243
        // arrive in full.
        assertTrue(rows(BoothData::class.java, "4243").isEmpty())
        assertEquals(2, rows(PresentationData::class.java, "4243").size)
        assertEquals(2, rows(WhoData::class.java, "4243").size)
        // The event is still announced even though one of its types failed.
        assertEquals(listOf("4243"), downloaded)
    }

    @Test
    fun aFailingConfigEndsTheSyncBeforeTheOtherTypesStillSucceeding() {
        // Every request for config.asp answers 500.
        server.route("/app/data/config.asp") { StandInServer.Reply.text(500, "down") }

        // The work is reported as SUCCEEDED even though the sync stopped at the config.
        assertEquals(WorkInfo.State.SUCCEEDED, sync("4242"))

        // No other type was stored, the event folder was never created and no download event was
        // posted.
        assertTrue(rows(PresentationData::class.java, "4242").isEmpty())
        assertFalse(EventFolder.of("4242").exists())
        assertTrue(downloaded.isEmpty())
    }
}
