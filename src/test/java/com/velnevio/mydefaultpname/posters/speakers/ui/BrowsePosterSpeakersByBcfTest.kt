/*
 * Opens BrowsePosterSpeakersByBcf with one build code in the "scheduleCodeApp" extra and checks
 * which poster presenters it lists. Presenters and posters are saved for event "bp1", and posters
 * link to presenters through harvPresenterID equal to the presenter's harvesterId, so only
 * presenters with a poster of that code appear. The test then applies text filters, picks a footer
 * filter built from the config's posterPresenterFilters and taps a row to open
 * PosterSearchActivity. It ends by checking that back presses return first to the footer filter
 * and then close the screen.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui

import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.PresenterRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.velnevio.mydefaultpname.activities.SearchFilterState
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Poster presenters of one build code, as the people menu opens them (extra "scheduleCodeApp"), with the event's footer filters. */
@RunWith(RobolectricTestRunner::class)
class BrowsePosterSpeakersByBcfTest {
    @Test
    fun listsThePresentersOfTheBuildCodeFiltersThemAndATapOpensTheirPosters() {
        val app = RuntimeEnvironment.getApplication()
        // loadedEventID selects the event whose config, presenters and posters the screen reads.
        StringUtils.putPreference("loadedEventID", "bp1")
        AppInfoDao(app).save(AppInfo().apply { eventID = "bp1"; clientID = "c" })
        // Footer entries are "value=Label" pairs joined by "@@@", giving the buttons "All" and
        // "Chairs"; the value "Chair" matches presenter roles.
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "bp1"; posterPresenterFilters = "0=All@@@Chair=Chairs" })
        val presenters = PresenterRepository(app, Conference.getConference("bp1")!!)
        // ln takes the text after the first space of the full name.
        listOf(Triple("1", "Ann Smith", "Chair"), Triple("2", "Bob Jones", "Author"), Triple("3", "Cy Other", "Author")).forEach { (id, name, r) ->
            presenters.save(PresenterData().apply {
                // harvesterId "h1" to "h3" are the keys that the posters' harvPresenterID refers
                // to.
                this.id = id; harvesterId = "h$id"; fulln = name; ln = name.substringAfter(" "); role = r; appEventID = "bp1"
            })
        }
        // p1 and p2 carry BCF1 for presenters h1 and h2, while p3 has another code, so Cy Other
        // never appears.
        listOf(Triple("p1", "h1", "BCF1"), Triple("p2", "h2", "BCF1"), Triple("p3", "h3", "OTHER")).forEach { (id, harv, code) ->
            PosterDao(app).save(PosterData().apply {
                posterID = id; harvPresenterID = harv; buildCodeFilter = code; appEventID = "bp1"; appClientID = "c"
                posterTitleSorting = id; posterPresenterLastname = "Same"
            })
        }

        val screen = Robolectric.buildActivity(BrowsePosterSpeakersByBcf::class.java,
            Intent(app, BrowsePosterSpeakersByBcf::class.java).putExtra("scheduleCodeApp", "BCF1")).setup().get()
        val list = screen.resultsListView
        // Reads each row's presenter full name from the ListView adapter.
        fun names() = (0 until list.adapter.count).map { (list.adapter.getItem(it) as PosterPresenter).getPresenterData().fulln }
        assertEquals(listOf("Ann Smith", "Bob Jones"), names())

        // The filter "smi" matches Smith regardless of case.
        screen.applyFilter("smi")
        assertEquals(listOf("Ann Smith"), names())
        screen.applyFilter("nobody")
        assertEquals(emptyList<String>(), names())

        // Clearing the text brings back both presenters before the footer is used.
        screen.applyFilter("")
        val footer = screen.findViewById<android.view.View>(R.id.filter_footer_holder).findViewById<RadioGroup>(R.id.footer_filter_group)
        assertEquals(listOf("All", "Chairs"), (0 until footer.childCount).map { (footer.getChildAt(it) as RadioButton).text.toString() })
        (footer.getChildAt(1) as RadioButton).isChecked = true
        // The Chairs button keeps only the presenter whose role is "Chair".
        assertEquals(listOf("Ann Smith"), names())

        // The tap opens the poster search for that presenter, which lists only p1.
        list.performItemClick(list, 0, 0)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PosterSearchActivity::class.java.name, started.component!!.className)
        val posters = Robolectric.buildActivity(PosterSearchActivity::class.java, started).setup().get()
        val rows = posters.recyclerView.adapter as RecyclerViewAdapter<PosterData>
        assertEquals(listOf("p1"), (0 until rows.itemCount).map { rows.getItem(it).posterID })

        // another filter, then back twice: the footer's filter again, then the screen closes
        screen.onSearchFilterChanged(SearchFilterState("Author", "bp1"))
        assertEquals(listOf("Bob Jones"), names())
        // The first back press restores the footer's Chairs filter; the second finishes the
        // screen.
        screen.onBackPressed()
        assertEquals(listOf("Ann Smith"), names())
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
