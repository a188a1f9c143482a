/*
 * Checks the map list and the map viewer reached through EventLog.showExpo with mode 2. storeEvent
 * loads an event with one MapData row per label, and adds a map of another event that must not be
 * listed. The first test goes from a list row to the viewer and steps through the maps with the
 * menu's left and right items. The second test opens the viewer when the event has no maps.
 */
package com.velnevio.mydefaultpname

import android.content.Intent
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.maps.MapDao
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.navigation.EventLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowToast

/** The expo's maps row (EventLog.showExpo mode 2): the map list, then the maps one by one with previous/next. */
@RunWith(RobolectricTestRunner::class)
class MapActivitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun storeEvent(event: String, vararg labels: String) {
        StringUtils.putPreference("loadedEventID", event)
        AppInfoDao(app).save(AppInfo().apply { eventID = event; clientID = "c1" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = event; appClientID = "c1"; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = event })
        // i + 1 gives the ids 1, 2, 3 in label order, and every map uses the same drawable.
        labels.forEachIndexed { i, l ->
            MapDao(app).save(MapData().apply { mapID = i + 1; appEventID = event; appClientID = "c1"; label = l; url = "drawable://${R.drawable.bmi_table}" })
        }
        // This map belongs to event "other", so its absence from the list shows that the list
        // keeps only the loaded event's maps.
        MapDao(app).save(MapData().apply { mapID = 99; appEventID = "other"; appClientID = "c1"; label = "Other event" })
    }

    /**
     * Reads the title text of the custom action bar view when there is one, else the bar's own
     * title.
     */
    private fun title(screen: BaseActivity) = screen.supportActionBar!!.let { (it.customView?.findViewById<TextView>(R.id.action_bar_title)?.text ?: it.title).toString() }

    @Test
    fun mapRowsOpenTheViewerAtThatMapWhichStepsToTheFirstAndLast() {
        storeEvent("m1", "Hall A", "Hall B", "Hall C")
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Called from a plain activity; the intent it starts opens MapSelectActivity.
        EventLog.showExpo(caller, true, 2, null)
        val select = Robolectric.buildActivity(MapSelectActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val rows = select.resultsListView.adapter
        assertEquals(listOf("Hall A", "Hall B", "Hall C"), (0 until rows.count).map { rows.getItem(it).toString() })

        // Clicking row 1 starts the viewer at Hall B.
        select.onItemClick(select.resultsListView, null, 1, 1)
        val open = shadowOf(select).nextStartedActivity
        val viewer = Robolectric.buildActivity(MapTraverseActivity::class.java, open).setup().get()
        // Fills a RoboMenu from the viewer, so its traverse items can be read and selected.
        val menu = RoboMenu(viewer).also { viewer.onCreateOptionsMenu(it) }
        val left = menu.findItem(R.id.left_traverse)
        val right = menu.findItem(R.id.right_traverse)
        assertEquals("Hall B", title(viewer))
        // On a middle map, both directions are offered.
        assertTrue(left.isVisible && right.isEnabled)

        viewer.onOptionsItemSelected(right)
        assertEquals("Hall C", title(viewer))
        assertFalse("the last map has no next", right.isEnabled)
        // At the last map, the next item is disabled and its title is blank; selecting it again
        // stays on Hall C.
        assertEquals("", right.title.toString())
        viewer.onOptionsItemSelected(right)
        assertEquals("Hall C", title(viewer))

        // Two steps back from Hall C reach Hall A, where previous is hidden and next's title comes
        // back.
        viewer.onOptionsItemSelected(left)
        viewer.onOptionsItemSelected(left)
        assertEquals("Hall A", title(viewer))
        assertFalse("the first map has no previous", left.isVisible)
        assertEquals(app.getString(R.string.next), right.title.toString())
    }

    @Test
    fun withoutMapsTheViewerSaysSoAndCloses() {
        storeEvent("m2")
        // Only create() is run: with no maps for event m2, the toast and the finish already happen
        // there.
        val viewer = Robolectric.buildActivity(MapTraverseActivity::class.java, Intent(app, MapTraverseActivity::class.java)).create().get()
        assertEquals("No maps are currently available.  Please try again later.", ShadowToast.getTextOfLatestToast())
        assertTrue(viewer.isFinishing)
    }
}
