/*
 * Opens the expo directory on one stored event and checks what its list shows and what taps do.
 * The @Before step writes the loadedEventID preference, app info, account, config and six booths,
 * all on event 6101. open() must run after that step, because the screen reads those rows when it
 * is built. open() lets EventLog.showExpo start from a plain activity, takes the recorded intent
 * and builds ExpoActivity from it, so the screen gets the same extras a real launch gives it.
 * rows() and click() then read and drive the ListView named item_list.
 */
package com.velnevio.mydefaultpname.booths.ui

import android.app.Activity
import android.widget.ListView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.navigation.EventLog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The expo directory as the Expo menu's directory row opens it (EventLog.showExpo), on booths the test stores. */
@RunWith(RobolectricTestRunner::class)
class ExpoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every booth belongs to event 6101 and counts as an exhibitor unless exhibitor is passed.
     * Keywords may hold several categories joined by @@@, which is why b1 is listed under the
     * Imaging category in the test below.
     */
    private fun booth(id: String, name: String, number: String, keywords: String = "", exhibitor: String = "1") =
        BoothData().apply {
            boothID = id; appEventID = "6101"; companyName = name; companyBoothNumber = number
            companyKeywords = keywords; isExhibitor = exhibitor
        }

    @Before
    fun storeEvent() {
        StringUtils.putPreference("loadedEventID", "6101")
        AppInfoDao(app).save(AppInfo().apply { eventID = "6101"; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = "6101"; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "6101" })
        val booths = BoothManager(app)
        booths.save(booth("b1", "Zeta Labs", "12", "Imaging@@@Devices"))
        booths.save(booth("b2", "Acme", "9", "Devices"))
        booths.save(booth("b3", "Midway", "0", "Imaging"))
        booths.save(booth("b4", "Bolt", "", "Software"))
        booths.save(booth("b5", "Sponsor Only", "3", "Devices", exhibitor = "0"))
        booths.save(booth("b6", "", "4"))
    }

    private fun open(): ExpoActivity {
        // A bare activity serves as the caller, so the shadow records the started intent instead
        // of a real launch taking place.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        EventLog.showExpo(caller, true, 1, null)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(ExpoActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ExpoActivity::class.java, intent).setup().get()
    }

    private fun list(expo: ExpoActivity) = expo.findViewById<ListView>(R.id.item_list)

    /**
     * List items are either BoothData, shown by a company name that must not be null, or plain
     * strings such as category names; any other item type throws.
     */
    private fun rows(expo: ExpoActivity): List<String> = list(expo).adapter.let { a ->
        (0 until a.count).map { a.getItem(it).let { row -> if (row is BoothData) row.companyName!! else row as String } }
    }

    private fun click(expo: ExpoActivity, position: Int) {
        list(expo).performItemClick(null, position, position.toLong())
        // Idles the main looper so any work the click handler posts has run before the caller
        // asserts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun listsExhibitorsInBoothOrderAndATapOpensTheBoothPage() {
        val expo = open()
        // Booths are sorted by booth number as a number, with blank last: b3 (0), b2 (9), b1 (12),
        // b4 (blank). Putting 9 before 12 shows the sort is not by text. The non-exhibitor b5 and
        // the nameless b6 do not appear.
        assertEquals(listOf("Midway", "Acme", "Zeta Labs", "Bolt"), rows(expo))

        // Position 1 is b2, so the started intent must carry that booth.
        click(expo, 1)
        val page = shadowOf(expo).nextStartedActivity
        assertEquals(BoothDisplayActivity::class.java.name, page.component!!.className)
        // The booth page receives the whole BoothData as the serializable extra boothData, not
        // just an id.
        assertEquals("b2", (page.getSerializableExtra("boothData") as BoothData).boothID)
    }

    @Test
    fun indexAndCategoryOrderingsTheCategoryFilterAndTheVisitedAndBookmarkToggles() {
        val expo = open()
        expo.findViewById<android.view.View>(R.id.expo_index).performClick()
        // Only booths 12 and 9 remain, and sorting by company name puts b2 before b1.
        assertEquals("numbered booths, booth 0 left out, by name", listOf("Acme", "Zeta Labs"), rows(expo))

        expo.findViewById<android.view.View>(R.id.expo_categories).performClick()
        // Categories are the distinct keywords, split on @@@ and sorted alphabetically.
        assertEquals(listOf("Devices", "Imaging", "Software"), rows(expo))
        // Position 1 is Imaging, which b3 carries and b1 carries through its @@@ list.
        click(expo, 1)
        assertEquals("the category's booths in booth order", listOf("Midway", "Zeta Labs"), rows(expo))
        // The chosen category also becomes the action bar subtitle.
        assertEquals("Imaging", expo.supportActionBar!!.subtitle)

        expo.findViewById<android.view.View>(R.id.expo_all).performClick()
        assertEquals(listOf("Midway", "Acme", "Zeta Labs", "Bolt"), rows(expo))
        // Builds the row view for position 1 (b2) straight from the adapter; its visited and
        // bookmark icons act on that booth.
        val acme = list(expo).adapter.getView(1, null, list(expo))
        acme.findViewById<android.view.View>(R.id.visited_icon).performClick()
        acme.findViewById<android.view.View>(R.id.bookmark_icon).performClick()
        // A fresh BoothManager reads visited as "1", so the icon tap is written through to the
        // store and not only to the row.
        assertEquals("1", BoothManager(app).find("b2")!!.visited)
        // With only b2 visited, the visited filter leaves just its row.
        expo.findViewById<android.view.View>(R.id.visited_filter).performClick()
        assertEquals(listOf("Acme"), rows(expo))
        expo.findViewById<android.view.View>(R.id.visited_filter).performClick()
        // b2 is also the only bookmarked booth, so the bookmark filter gives the same single row.
        expo.findViewById<android.view.View>(R.id.bookmark_filter).performClick()
        assertEquals(listOf("Acme"), rows(expo))
    }
}
