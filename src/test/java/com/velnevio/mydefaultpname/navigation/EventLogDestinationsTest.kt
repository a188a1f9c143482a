/*
 * Calls EventLog's navigation methods with the application context and reads each started intent
 * back from the shadow application, in start order. `screen` removes the package prefix, so target
 * activities are named by their relative class names. Most destinations pass their arguments in a
 * Bundle stored under the extra "bundle". The expo test first stores an event, a booth and two
 * people so that the lookups have data.
 */
package com.velnevio.mydefaultpname.navigation

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoRepository
import com.velnevio.mydefaultpname.EventScribeApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The menu destinations: the screen each one starts and the extras that screen reads. */
@RunWith(RobolectricTestRunner::class)
class EventLogDestinationsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call takes the next started intent, so calls must match the order of the EventLog
     * calls.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * The `!!` fails on an intent without a component, which is why the camera check reads the
     * action instead.
     */
    private fun screen(intent: Intent) = intent.component!!.className.removePrefix("com.velnevio.mydefaultpname.")

    private fun bundleOf(intent: Intent): Bundle = intent.getBundleExtra("bundle")!!

    @Test
    fun searchesCarryTheirOptionAndFiltersInTheLaunchBundle() {
        EventLog.showPresentationSearch(app, 12)
        next().let { assertEquals("PresentationSearchActivity", screen(it)); assertEquals(12, bundleOf(it).getInt("searchOption")) }

        EventLog.showSearch(app, 13, hashMapOf("fieldName" to "room", "fieldValue" to "Hall A"))
        // The map's fieldName and fieldValue entries are copied into the launch bundle.
        bundleOf(next()).let { assertEquals(13, it.getInt("searchOption")); assertEquals("Hall A", it.getString("fieldValue")) }

        EventLog.showMenu(app, 10, null)
        next().let { assertEquals("MenuActivity", screen(it)); assertEquals(10, it.getIntExtra("menuId", 0))
            // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK, so
            // the menu intent must carry it.
            assertNotEquals(0, it.flags and Intent.FLAG_ACTIVITY_NEW_TASK) }

        EventLog.showBrowseByDay(app, Bundle().apply { putString("scheduleCodeApp", "A") }, true, true, false)
        // With the first two flags true, the filtered browse-by-date screen opens with the
        // caller's bundle values.
        next().let { assertEquals("sessions.SessionBrowseByDateWithFilterActivity", screen(it)); assertEquals("A", bundleOf(it).getString("scheduleCodeApp")) }
        EventLog.showBrowseByDay(app, Bundle(), false, false, false)
        // With all flags false, the bundle instead gets searchOption 10 and viewType "day".
        bundleOf(next()).let { assertEquals(10, it.getInt("searchOption")); assertEquals("day", it.getString("viewType")) }

        EventLog.openUrl(app, "https://example.org")
        next().let { assertEquals("WebviewActivity", screen(it)); assertEquals("https://example.org", it.getStringExtra("webviewUrl")) }
    }

    @Test
    fun destinationsWithoutTheirOwnScreenOpenTheNearestOne() {
        EventLog.showSpeakers(app)
        next().let { assertEquals("MenuActivity", screen(it)); assertEquals(23, it.getIntExtra("menuId", 0)) }
        EventLog.showSpeakerSearch(app, null)
        // The default of -1 shows that searchOption 0 is explicitly set for a null argument.
        assertEquals(0, bundleOf(next()).getInt("searchOption", -1))
        EventLog.showMyPlan(app)
        // My plan is a search on fieldName "bookmarked" equal to "1".
        bundleOf(next()).let { assertEquals("bookmarked", it.getString("fieldName")); assertEquals("1", it.getString("fieldValue")) }
        EventLog.showAttendees(app)
        assertEquals("attendees.profileEditor.ProfileEditorActivity", screen(next()))
        EventLog.showPhotos(app)
        // Photos starts the still-image camera action, not one of the app's screens.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, next().action)
    }

    @Test
    fun expoOpensANamedBoothElseMapsOrTheExpoDirectoryAndWhosWhoItsFirstPerson() {
        AppInfoDao(app).save(AppInfo().apply { eventID = "4201"; clientID = "11721" })
        StringUtils.putPreference("loadedEventID", "4201")
        EventScribeApplication.getAccountDetails().appEventID = "4201"
        BoothManager(app).save(BoothData().apply { boothID = "b1"; appEventID = "4201"; companyName = "Acme" })
        WhoRepository(app, EventScribeApplication.currentConference()).save(WhoData().apply { whoId = "w2"; appEventID = "4201"; whoLN = "Zed" })
        // The people are saved out of name order. showWhosWho opens the second one saved, whose
        // last name sorts first.
        WhoRepository(app, EventScribeApplication.currentConference()).save(WhoData().apply { whoId = "w1"; appEventID = "4201"; whoLN = "Abel" })

        EventLog.showExpo(app, true, 2, "Acme")
        // A booth whose companyName matches the given name opens its display screen, with the
        // BoothData passed as a serializable extra.
        next().let { assertEquals("booths.BoothDisplayActivity", screen(it)); assertEquals("b1", (it.getSerializableExtra("boothData") as BoothData).boothID) }
        EventLog.showExpo(app, true, 2, "Nobody")
        // An unmatched name with mode 2 falls back to map selection. Mode 1 with no name opens the
        // expo directory.
        assertEquals("MapSelectActivity", screen(next()))
        EventLog.showExpo(app, true, 1, null)
        assertEquals("booths.ui.ExpoActivity", screen(next()))
        EventLog.showWhosWho(app)
        next().let { assertEquals("whoswho.ui.WhoDetailsActivity", screen(it)); assertEquals("w1", it.getStringExtra("whoId")) }
    }
}
