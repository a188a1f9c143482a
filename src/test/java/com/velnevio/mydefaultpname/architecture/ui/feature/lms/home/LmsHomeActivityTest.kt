package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.MenuActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.LeadScreensApp
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settle
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.storeLeadEvent
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenGridDao
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser
import com.velnevio.mydefaultpname.reporting.ReportingClient
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.utils.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The event's home: the stored grid's tiles in their rows, a tapped tile recorded and opened, no grid stored, the sign-in when nobody is signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeadScreensApp::class)
class LmsHomeActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication

    private fun startHome(accountKey: String?, storeGrid: Boolean = true): LmsHomeActivity {
        storeLeadEvent(app) { rateAppProps = "0@@@0@@@0" }
        val account = EventScribeApplication.getAccountDetails().apply {
            appClientID = "11721"; this.accountKey = accountKey; accountShareOptionSet = true
        }
        if (storeGrid) JsonRowsParser(Conference.getConference("4242")!!, HomeScreenGridDao(app), HomeScreenGrid::class.java).parse("""{"data":[{"widgets":[
            {"title":"People","image":"speaker.png","link":"1","row":0,"span":2},
            {"title":"Posters","link":"18","row":1},{"title":"Presentations","link":"2","row":1}]}]}""", "homescreen")
        val start = DeviceUtils.getStartIntent(app, account, SettingsInfo().apply { isWifiDownloadSet = true })
        return Robolectric.buildActivity(LmsHomeActivity::class.java, start).setup().get()
    }

    @Test
    fun storedGridShowsItsTilesAndATappedTileOpensItsMenu() {
        val home = startHome("key-900")
        settle { home.brickWall.childCount > 0 }
        val rows = (0 until home.brickWall.childCount).map { home.brickWall.getChildAt(it) as TableRow }
        val labels = rows.map { row -> (0 until row.childCount).map { ((row.getChildAt(it) as LinearLayout).let { t -> t.getChildAt(t.childCount - 1) } as TextView).text.toString() } }
        assertEquals(listOf(listOf("People"), listOf("Posters", "Presentations")), labels)
        assertEquals("Rate Our App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())

        rows[1].getChildAt(0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(MenuActivity::class.java.name to 18, opened.component!!.className to opened.getIntExtra("menuId", 0))
        assertEquals(listOf("18"), ReportingClient(app).getByAppEventId("18455").map { it.dataId })
    }

    @Test
    fun withoutASignedInAccountTheHomeOpensTheSignIn() {
        val home = startHome(null)
        assertEquals(LmsLoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun anEventWithoutAStoredGridShowsAnAlert() {
        val home = startHome("key-900", storeGrid = false)
        settle { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString() == "Alert" }
        assertEquals("Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertEquals(0, home.brickWall.childCount)
    }
}
