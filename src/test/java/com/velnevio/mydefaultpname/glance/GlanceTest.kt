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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The "at a glance" grid: the event's presentations by room and hour, day list, tap to a session. */
@RunWith(RobolectricTestRunner::class)
class GlanceTest {

    private fun at(day: Int, hour: Int, minute: Int = 0) = Calendar.getInstance().apply {
        clear(); set(2026, Calendar.MAY, day, hour, minute) }.timeInMillis

    private fun storePresentations(eventId: String) {
        val context = RuntimeEnvironment.getApplication()
        AppInfoDao(context).save(AppInfo().apply { eventID = eventId; clientID = "11721" })
        StringUtils.putPreference("loadedEventID", eventId)
        val dao = PresentationDao(context, Conference.getConference(eventId)!!)
        fun row(id: String, room: String?, start: Long, end: Long) = PresentationData().apply {
            this.id = id; appEventID = eventId; title = "Talk $id"; this.room = room; sessionID = "S$id"
            startUNIX = (start / 1000).toString(); endUNIX = (end / 1000).toString(); trackBG = "#336699"
        }
        listOf(row("1", "Hall A", at(4, 9), at(4, 10, 30)), row("2", "Hall B", at(5, 14), at(5, 15)),
            row("3", null, at(4, 9), at(4, 10)), row("4", "Hall C", at(4, 11), at(4, 11)))
            .forEach(dao::save)
    }

    @Test
    fun gridShowsTheDaysAndATappedEventOpensItsSession() {
        storePresentations("4101")
        val activity = Robolectric.buildActivity(GlanceActivity::class.java).setup().get()

        val days = activity.findViewById<ListView>(R.id.glance_days)
        assertEquals(listOf("Monday, May 4", "Tuesday, May 5"), (0 until days.adapter.count).map { days.adapter.getItem(it) })

        val view = activity.glanceView
        view.layout(0, 0, 1000, 800)
        view.draw(Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)))
        // 96dp label column, 3 visible hours: the 9:00 box of Hall A starts at the grid's left
        val x = 400f
        val y = 90f
        tap(view, x, y)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.velnevio.mydefaultpname.PresentationSearchActivity", started.component!!.className)
        val bundle = started.getBundleExtra("bundle")!!
        assertEquals(6, bundle.getInt("searchOption"))
        assertEquals("S1", bundle.getString("sessionId"))

        // picking the second day scrolls the grid to its first slot: Hall B's 14:00 box comes under x = 750
        days.performItemClick(null, 1, 1)
        view.draw(Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)))
        tap(view, 750f, 150f)
        assertEquals("S2", shadowOf(activity).nextStartedActivity.getBundleExtra("bundle")!!.getString("sessionId"))
    }

    private fun tap(view: GlanceView, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }


    @Test
    fun slotsRoundDownToTheHourAndMatchByTime() {
        val slot = TimeSlot(SlotCalculator().roundToSlot(at(4, 9, 45)))
        assertEquals(TimeSlot(at(4, 9)), slot)
        assertEquals("9 AM", slot.hourLabel)
        assertEquals("Monday, May 4", slot.dayLabel)
    }
}
