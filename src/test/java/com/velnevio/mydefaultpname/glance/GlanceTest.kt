/*
 * Tests the glance grid of GlanceActivity and GlanceView. Presentations stored for an event become
 * boxes, placed by room row and by hour, and the days that have presentations are listed beside
 * the grid. Tapping a box starts PresentationSearchActivity with searchOption 6 and the box's
 * session id. Every tap in these tests follows a fresh draw into a bitmap of the view's size. The
 * drag and tap helpers feed raw MotionEvents and then let the main looper run. Further tests cover
 * refreshed events, scrolling, a disabled vertical axis, placement by local time, and rounding to
 * hour slots.
 */
package com.velnevio.mydefaultpname.glance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ListView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** The "at a glance" grid: the event's presentations by room and hour, day list, tap to a session. */
@RunWith(RobolectricTestRunner::class)
class GlanceTest {

    /**
     * Builds the time in the default time zone, with clear() zeroing seconds and milliseconds.
     * Changing the default zone therefore moves the instant while keeping the local hour.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0) = Calendar.getInstance().apply {
        clear(); set(2026, Calendar.MAY, day, hour, minute) }.timeInMillis

    /**
     * Saves the event's AppInfo and loadedEventID so Conference.getConference finds the event,
     * then saves four presentations to its PresentationDao.
     */
    private fun storePresentations(eventId: String) {
        val context = RuntimeEnvironment.getApplication()
        AppInfoDao(context).save(AppInfo().apply { eventID = eventId; clientID = "11721" })
        StringUtils.putPreference("loadedEventID", eventId)
        val dao = PresentationDao(context, Conference.getConference(eventId)!!)
        fun row(id: String, room: String?, start: Long, end: Long) = PresentationData().apply {
            this.id = id; appEventID = eventId; title = "Talk $id"; this.room = room; sessionID = "S$id"
            // Times are stored as Unix seconds in strings, hence the division by 1000.
            startUNIX = (start / 1000).toString(); endUNIX = (end / 1000).toString(); trackBG = "#336699"
        }
        // Row 1 is Hall A on the first day from 9:00 to 10:30, and row 2 is Hall B on the second
        // day from 14:00 to 15:00. Row 3 has no room and row 4 starts and ends at the same time.
        listOf(row("1", "Hall A", at(4, 9), at(4, 10, 30)), row("2", "Hall B", at(5, 14), at(5, 15)),
            row("3", null, at(4, 9), at(4, 10)), row("4", "Hall C", at(4, 11), at(4, 11)))
            .forEach(dao::save)
    }

    @Test
    fun gridShowsTheDaysAndATappedEventOpensItsSession() {
        storePresentations("4101")
        val activity = Robolectric.buildActivity(GlanceActivity::class.java).setup().get()

        val days = activity.findViewById<ListView>(R.id.glance_days)
        // One label per day that has presentations, in day order.
        assertEquals(listOf("Monday, May 4", "Tuesday, May 5"), (0 until days.adapter.count).map { days.adapter.getItem(it) })

        val view = activity.glanceView
        // The view is laid out at 1000 by 800 and drawn before the first tap.
        view.layout(0, 0, 1000, 800)
        view.draw(Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)))
        // 96dp label column, 3 visible hours: the 9:00 box of Hall A starts at the grid's left
        val x = 400f
        // y = 90 falls in Hall A's row.
        val y = 90f
        tap(view, x, y)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.velnevio.mydefaultpname.PresentationSearchActivity", started.component!!.className)
        val bundle = started.getBundleExtra("bundle")!!
        // The tap opens the search with option 6 and the row's sessionID ("S1"), not its id ("1").
        assertEquals(6, bundle.getInt("searchOption"))
        assertEquals("S1", bundle.getString("sessionId"))

        // picking the second day scrolls the grid to its first slot: Hall B's 14:00 box comes under x = 750
        days.performItemClick(null, 1, 1)
        view.draw(Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)))
        tap(view, 750f, 150f)
        assertEquals("S2", shadowOf(activity).nextStartedActivity.getBundleExtra("bundle")!!.getString("sessionId"))
    }

    @Test
    fun eventsSetAgainCanBeTappedAndARowScrolledAwayCannot() {
        storePresentations("4102")
        val activity = Robolectric.buildActivity(GlanceActivity::class.java).setup().get()
        val view = activity.glanceView
        // The view is laid out again at the given height before each draw, so the same view can be
        // checked at 800 px and at 100 px.
        fun draw(height: Int) { view.layout(0, 0, 1000, height); view.draw(Canvas(Bitmap.createBitmap(1000, height, Bitmap.Config.ARGB_8888))) }
        // Returns null when the tap started no activity.
        fun tapped(x: Float, y: Float): String? { tap(view, x, y); return shadowOf(activity).nextStartedActivity?.getBundleExtra("bundle")?.getString("sessionId") }
        draw(800)
        assertEquals("S1", tapped(400f, 90f))
        // a refresh adds Hall D's 9:00 box in a third row; the second day's box keeps its place
        view.setEvents(listOf(CalendarEvent("S9", "Hall D", "New", at(4, 9), at(4, 10), 0, 0, false)), emptyList(), false)
        draw(800)
        assertEquals("S9", tapped(300f, 220f))
        activity.findViewById<ListView>(R.id.glance_days).performItemClick(null, 1, 1)
        draw(800)
        assertEquals("S2", tapped(750f, 150f))
        // in a 100 px view scrolled to its bottom Hall A's row is gone: where its box was, Hall D's row has none
        drag(view, 0f, -200f, 2000)
        draw(100)
        assertNull(tapped(500f, 90f))
    }

    /** A grid of 100 px rows and 300 px hours on a plain activity, showing [events]. */
    private fun grid(height: Int, vararg events: CalendarEvent, verticalScroll: Boolean = true): GlanceView {
        // A plain activity hosts the view, so the EventTapListener's starts are recorded by its
        // shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The vertical-scroll switch is passed as the string form of the boolean attribute
        // glanceVerticalScrollEnabled.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.glanceVerticalScrollEnabled, verticalScroll.toString()).build()
        return GlanceView(host, attrs).apply {
            setTapListener(EventTapListener(host))
            // The events are set before layout and draw, so the first tap finds drawn boxes.
            setEvents(events.toList(), emptyList(), false)
            layout(0, 0, 1000, height)
            draw(Canvas(Bitmap.createBitmap(1000, height, Bitmap.Config.ARGB_8888)))
        }
    }

    private fun tapped(view: GlanceView, x: Float, y: Float): String? {
        // The view is redrawn at its current height before tapping, so any scroll made since is
        // applied.
        view.draw(Canvas(Bitmap.createBitmap(1000, view.height, Bitmap.Config.ARGB_8888)))
        tap(view, x, y)
        return shadowOf(view.context as Activity).nextStartedActivity?.getBundleExtra("bundle")?.getString("sessionId")
    }

    /**
     * Uses the id as the title; the other fields are 0, 0 and false.
     */
    private fun event(id: String, row: String, start: Long, end: Long) = CalendarEvent(id, row, id, start, end, 0, 0, false)

    @Test
    fun aDisabledAxisNeitherScrollsNorFlings() {
        // The grid is 100 px high with vertical scrolling turned off, and A and B sit in two rows.
        val view = grid(100, event("A", "R1", at(4, 9), at(4, 10)), event("B", "R2", at(4, 10), at(4, 11)), verticalScroll = false)
        // A fast 150 px upward drag in 20 ms would fling if the axis were enabled.
        drag(view, 0f, -150f, 20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // After the looper has run, computeScroll gives any fling a chance to move the grid.
        view.computeScroll()
        // A is still under y = 80, so neither the drag nor a fling moved the grid vertically.
        assertEquals("A", tapped(view, 300f, 80f))
    }

    @Test
    fun boxesSitAtTheirLocalTimesWhateverTheOrderAndZone() {
        val zone = TimeZone.getDefault()
        // Every time in this test is built in this zone. In UTC they would all fall on other
        // hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            // the 9:00 event comes after the 10:00 one; 9:30 is 4:00 UTC
            val view = grid(800, event("A", "R1", at(4, 10), at(4, 11)), event("B", "R2", at(4, 9), at(4, 10)),
                event("C", "R3", at(4, 9, 30), at(4, 10, 30)))
            // B and C sit in the rows after A's, each placed by its own start time and not by list
            // order. C starts 150 px (half an hour) after B.
            assertEquals("B", tapped(view, 300f, 200f))
            assertEquals("C", tapped(view, 600f, 300f))
        } finally {
            // The default zone is restored even when an assertion fails, so later tests keep the
            // original zone.
            TimeZone.setDefault(zone)
        }
    }

    /**
     * Presses at (500, 90), moves a third of the way at half the time, then the rest, and
     * releases. `millis` sets the speed of the gesture.
     */
    private fun drag(view: GlanceView, dx: Float, dy: Float, millis: Long) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 90f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, 500f + dx / 3, 90f + dy / 3, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_MOVE, 500f + dx, 90f + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 500f + dx, 90f + dy, 0))
    }

    /**
     * Down and up come 50 ms apart. The main looper then runs 500 ms so that work the view
     * schedules for the tap completes before the caller checks for a started activity.
     */
    private fun tap(view: GlanceView, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }


    @Test
    fun slotsRoundDownToTheHourAndMatchByTime() {
        // 9:45 rounds down to 9:00. TimeSlot compares equal by time, and it gives an hour label
        // and a weekday day label.
        val slot = TimeSlot(SlotCalculator().roundToSlot(at(4, 9, 45)))
        assertEquals(TimeSlot(at(4, 9)), slot)
        assertEquals("9 AM", slot.hourLabel)
        assertEquals("Monday, May 4", slot.dayLabel)
    }
}
