/*
 * These Robolectric tests check the day-by-day session list. Each test stores an event's app,
 * account, config and presentation records under one event id with storeEvent. It then opens the
 * list the way a menu does, through EventLog.showBrowseByDay, and reads the shown rows back from
 * the RecyclerView adapter in adapter order. storeEvent sets the loadedEventID preference and
 * saves the records, so every test calls it before open. The last test leaves the screen aside and
 * checks the bookmarker and the event-time converter directly.
 */
package com.velnevio.mydefaultpname.sessions

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.sync.SyncData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sessions by day as MenuActivity opens them through EventLog.showBrowseByDay, on presentations stored for a new event. */
@RunWith(RobolectricTestRunner::class)
class SessionBrowseByDateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each row's date field holds one of these full strings, and the first test expects them back
     * as the tags of the footer's day buttons.
     */
    private val day1 = "Tuesday, November 14, 2023"
    private val day2 = "Wednesday, November 15, 2023"

    /**
     * Saves AppInfo, AccountDetails and ConfigInfo for the event, then every row stamped with that
     * event and client "c". The config lists "PRIV" as a private build code, and a row whose
     * buildCodeFilter is "PRIV" is left out of the list in the first test.
     */
    private fun storeEvent(event: String, vararg rows: PresentationData) {
        StringUtils.putPreference("loadedEventID", event)
        AppInfoDao(app).save(AppInfo().apply { eventID = event; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = event; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = event; byDaySorting = "0"; privateBuildCode = arrayOf("PRIV") })
        // The !! fails the test here if no conference is found for the event just stored.
        val dao = PresentationDao(app, Conference.getConference(event)!!)
        rows.forEach { dao.save(it.apply { appEventID = event; appClientID = "c" }) }
    }

    /**
     * Builds one presentation with a half-hour slot and startTime "t" plus its id. For example,
     * start t+100 gives startUNIX t+100 and endUNIX t+1900. A session id "S1" also sets
     * sessionName "Session S1", and the schedule code defaults to "A".
     */
    private fun row(id: String, title: String, start: Long, date: String, session: String? = null, code: String? = "A",
                    bcf: String? = null, label: String = "") = PresentationData().apply {
        this.id = id; this.title = title; titleSorting = title; startUNIX = start.toString(); endUNIX = (start + 1800).toString()
        this.date = date; sessionID = session; sessionName = session?.let { "Session $it" }; scheduleCodeApp = code
        buildCodeFilter = bcf; superSessionLabel = label; startTime = "t$id"
    }

    /**
     * A bare Activity acts as the caller. The class named by the intent it starts is built with
     * that intent, so superSessions true can yield the SuperSession variant that the third test
     * checks. asSubclass throws if the intent names a class outside that hierarchy.
     */
    private fun open(superSessions: Boolean, bundle: Bundle): SessionBrowseByDateWithFilterActivity {
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        EventLog.showBrowseByDay(menu, bundle, true, true, superSessions)
        val intent = shadowOf(menu).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className)
            .asSubclass(SessionBrowseByDateWithFilterActivity::class.java), intent).setup().get()
        return screen
    }

    @Suppress("UNCHECKED_CAST")
    private fun titles(screen: SessionBrowseByDateWithFilterActivity): List<String?> {
        // The unchecked cast assumes the adapter holds PresentationData items.
        val adapter = screen.recyclerView.adapter as RecyclerViewAdapter<PresentationData>
        return (0 until adapter.itemCount).map { adapter.getItem(it).title }
    }

    /**
     * Measuring and laying the list out at 1000 by 3000 makes RecyclerView create view holders
     * under Robolectric. A position that is not laid out has no holder, and the !! then fails.
     */
    private fun row(screen: SessionBrowseByDateWithFilterActivity, position: Int): View {
        screen.recyclerView.measure(0, 0)
        screen.recyclerView.layout(0, 0, 1000, 3000)
        return screen.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun daysOfTheScheduleCodeWithSessionRowsTapsAndBookmark() {
        val t = 1_700_000_000L
        // Only Gamma, the S1 pair and Delta should be shown. Row 5 has code B while the list is
        // opened for code "A", row 6 carries the private build code, and row 7 has code M. Gamma
        // starts at t+50, before S1's first presentation at t+100, so Gamma comes first. Delta, a
        // day later, shows only under the second day.
        storeEvent("sb1", row("1", "Beta", t + 100, day1, session = "S1"), row("2", "Alpha", t + 200, day1, session = "S1"),
            row("3", "Gamma", t + 50, day1), row("4", "Delta", t + 86_400, day2), row("5", "Other code", t, day1, code = "B"),
            row("6", "Private", t, day1, bcf = "PRIV"), row("7", "Mcode", t, day1, code = "M"))
        val screen = open(false, Bundle().apply { putString("scheduleCodeApp", "A") })
        // the first day is chosen; its session shows as one row, in start order
        assertEquals(listOf("Gamma", "Session S1"), titles(screen))
        val group = screen.findViewById<RadioGroup>(R.id.footer_filter_group)
        // There is one button per day, in date order, and each is tagged with the full date
        // string.
        assertEquals(listOf(day1, day2), (0 until group.childCount).map { group.getChildAt(it).tag })

        // Position 1 is the collapsed session row. The tap opens the search screen with search
        // option 9 and the session's id, name and day.
        row(screen, 1).performClick()
        val session: Intent = shadowOf(screen).nextStartedActivity
        assertEquals("com.velnevio.mydefaultpname.PresentationSearchActivity", session.component!!.className)
        val bundle = session.getBundleExtra("bundle")!!
        assertEquals(9, bundle.getInt("searchOption"))
        assertEquals("S1", bundle.getString("sessionId"))
        assertEquals("Session S1", bundle.getString("sessionName"))
        assertEquals(day1, bundle.getString("date"))

        // a presentation's bookmark is stored and queued for the server
        row(screen, 0).findViewById<View>(R.id.row_header).performClick()
        // Position 0 is Gamma, id "3", so the bookmark tap on its header stores "1" on that
        // presentation.
        assertEquals("1", PresentationDao(app, Conference.getConference("sb1")!!).find("3")!!.bookmarked)
        // single() fails unless the bookmark tap queued exactly one sync entry.
        val queued = AppDatabase.getInstance(app).getDao(SyncData::class.java).queryForAll().single()
        assertEquals("PresentationData", queued.dataType)
        assertEquals("3", queued.dataId)

        // the other day, then a tap on a presentation
        (group.getChildAt(1) as RadioButton).isChecked = true
        // Checking the second button reloads the list for the second day only.
        assertEquals(listOf("Delta"), titles(screen))
        row(screen, 0).performClick()
        val started = shadowOf(screen).nextStartedActivity.getBundleExtra("bundle")!!
        // Tapping Delta passes its id "4" as fieldValue.
        assertEquals("4", started.getString("fieldValue"))

        // a text with no match
        screen.applyFilter("zzz")
        // The text filter also applies to the rows of the checked day, so no row is left.
        assertEquals(emptyList<String>(), titles(screen))
    }

    @Test
    fun theFirstDayIsCheckedWhenTwoDaysShareTheirButtonLabel() {
        val t = 1_700_000_000L
        // The two dates are a week apart and both fall on a Tuesday. The empty bundle passed below
        // sets no schedule code.
        storeEvent("sb4", row("1", "First", t, day1), row("2", "Week later", t + 7 * 86_400, "Tuesday, November 21, 2023"))
        val screen = open(false, Bundle())
        assertEquals(listOf("First"), titles(screen))
        val group = screen.findViewById<RadioGroup>(R.id.footer_filter_group)
        // The checked button is found through its tag, which holds the full date, so the earlier
        // day is the one checked.
        assertEquals(day1, group.findViewById<View>(group.checkedRadioButtonId).tag)
    }

    @Test
    fun superSessionVariantShowsOnlyLabelledRowsAndDropsMCodes() {
        val t = 1_700_000_000L
        storeEvent("sb2", row("1", "Plain", t, day1), row("2", "Labelled", t + 10, day1, label = "Keynotes"),
            row("3", "M labelled", t + 20, day1, code = "M", label = "Keynotes"))
        // With superSessions true, the started class is the SuperSession variant. It shows only
        // rows with a non-empty superSessionLabel.
        val screen = open(true, Bundle())
        assertEquals(SuperSessionBrowseByDateWithFilterActivity::class.java, screen.javaClass)
        assertEquals(listOf("Labelled"), titles(screen))
        // The plain variant shows unlabelled rows too, but the M-coded row is absent in both
        // variants.
        assertEquals(listOf("Plain", "Labelled"), titles(open(false, Bundle())))
    }

    @Test
    fun externalFavouritesAreNotToggledAndDayLabelsUseTheEventOffset() {
        storeEvent("sb3", row("1", "Outside", 1_700_000_000L, day1).apply { favSource = PresentationData.FAV_SOURCE_EXTERNAL })
        val conference = Conference.getConference("sb3")!!
        val dao = PresentationDao(app, conference)
        // The bookmarker is assembled by hand here: the DAO goes into a syncer over a SyncService,
        // which goes into the favourite factory, which goes into the bookmarker.
        val bookmarker = com.velnevio.mydefaultpname.presentations.PresentationBookmarker(conference,
            com.velnevio.mydefaultpname.presentations.PresentationFavoriteFactory(dao,
                com.velnevio.mydefaultpname.presentations.PresentationSyncer(app, com.velnevio.mydefaultpname.sync.SyncService(app, conference))))
        // toggle returns false for an externally sourced favourite, and the stored bookmarked
        // value stays null.
        assertEquals(false, bookmarker.toggle(dao.find("1")!!))
        assertEquals(null, dao.find("1")!!.bookmarked)
        // 2023-11-14 23:00 UTC is already the 15th five hours east, shown in the device's zone
        val fmt = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
        // Date takes milliseconds, so toEventTime turns the seconds value into milliseconds.
        // Formatting the result in the device's zone then reads 23:00 plus five hours, which is
        // 04:00 on the 15th.
        assertEquals("2023-11-15 04:00", fmt.format(java.util.Date(com.velnevio.mydefaultpname.utils.UtcOffsetConverter(5).toEventTime(1_700_002_800L))))
    }
}
