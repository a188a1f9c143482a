/*
 * Seeds event "th1" with four presentations and opens ThumbnailSearchActivity with a bare intent.
 * It then reads each row's title and subtitle by binding the adapter's view holders by hand. The
 * test expects only presentations with a positive slide count, ordered by title ignoring case. It
 * also expects applyFilter to narrow them by a case-insensitive match on the title.
 */
package com.velnevio.mydefaultpname

import android.content.Intent
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The thumbnails screen as MenuActivity starts it (no extras), on presentations stored for a new event. */
@RunWith(RobolectricTestRunner::class)
class ThumbnailSearchActivityTest {
    @Test
    fun listsThePresentationsWithSlidesInTitleOrderAndNarrowsThemByText() {
        val app = RuntimeEnvironment.getApplication()
        // The loaded event id, the app info and the config all name th1, so the screen and the DAO
        // resolve the same event.
        StringUtils.putPreference("loadedEventID", "th1")
        AppInfoDao(app).save(AppInfo().apply { eventID = "th1"; clientID = "c" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "th1" })
        val dao = PresentationDao(app, Conference.getConference("th1")!!)
        // Each entry is ((id, title), slideCount): "Gamma" has "0" slides and "Delta" has none, so
        // only alpha and Beta are expected on screen.
        listOf("1" to "Beta" to "3", "2" to "alpha" to "1", "3" to "Gamma" to "0", "4" to "Delta" to null).forEach { (idTitle, slides) ->
            dao.save(PresentationData().apply {
                id = idTitle.first; title = idTitle.second; titleSorting = idTitle.second; slideCount = slides
                appClientID = "c"; appEventID = "th1"; scheduleCode = "P"; startUNIX = "1000"
            })
        }

        val screen = Robolectric.buildActivity(ThumbnailSearchActivity::class.java,
            Intent(app, ThumbnailSearchActivity::class.java)).setup().get()
        val list = screen.recyclerView
        @Suppress("UNCHECKED_CAST")
        fun shown() = (0 until list.adapter!!.itemCount).map {
            val adapter = list.adapter as RecyclerViewAdapter<PresentationData>
            val row = adapter.createViewHolder(list, 0).also { holder -> adapter.onBindViewHolder(holder, it) }.itemView
            row.findViewById<TextView>(R.id.row_title).text.toString() + " / " + row.findViewById<TextView>(R.id.row_subtitle).text
        }
        // alpha comes before Beta even though uppercase sorts first by code point, and one slide
        // gives the singular "slide".
        assertEquals(listOf("alpha / 1 slide", "Beta / 3 slides"), shown())
        screen.applyFilter("bet")
        assertEquals(listOf("Beta / 3 slides"), shown())
        screen.applyFilter("gamma")
        // Gamma matches the text but still stays out, because it has zero slides.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
