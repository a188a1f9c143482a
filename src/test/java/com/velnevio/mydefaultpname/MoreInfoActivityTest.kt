/*
 * Checks the more-info screen built from a MoreInfo entry in the stored config, the web page
 * screen that it and EventLog.openUrl open, and the web login that ends with the account being
 * stored. The @Before method stores event 6201 with one entry whose three elements become the
 * screen's rows. click drives a row and returns the intent started from it. The login test runs
 * against a StandInServer reached through the host override preference, and waits on WorkManager
 * and the main looper in polling loops.
 */
package com.velnevio.mydefaultpname

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.account.AccountValidator
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.config.MoreInfo
import com.velnevio.mydefaultpname.config.MoreInfoData
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.config.MoreInfoElement.InfoElementType
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.reporting.ReportingClient
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "more info" menu (its rows from the stored config) and the web page it opens. */
@RunWith(RobolectricTestRunner::class)
class MoreInfoActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds one element of a more-info entry; its type decides what a tap on its row opens.
     */
    private fun element(type: InfoElementType, text: String) = MoreInfoElement().apply { infoElementType = type; this.text = text }

    /**
     * Runs before each test. The entry's id 3 is the menuId the screen is later started with, and
     * the tile's text 4 is itself a menu id.
     */
    @Before
    fun storeEvent() {
        StringUtils.putPreference("loadedEventID", "6201")
        AppInfoDao(app).save(AppInfo().apply { eventID = "6201"; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = "6201"; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply {
            appEventID = "6201"
            moreInfo = MoreInfo().apply {
                add(MoreInfoData().apply {
                    id = 3; title = "Visitor Info"; backGroundColor = "#003366"
                    elements.addAll(listOf(element(InfoElementType.HEADING, "Travel"),
                        element(InfoElementType.DOCUMENT, "https://example.org/hotels.pdf"), element(InfoElementType.TILE, "4")))
                })
            }
        })
    }

    private fun click(screen: MoreInfoActivity, position: Int): Intent {
        screen.onItemClick(screen.resultsListView, null, position, position.toLong())
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun rowsFromConfigOpenTheWebPageOrTheTile() {
        // Started with an explicit intent, not through EventLog; menuId 3 selects the entry whose
        // id is 3.
        val screen = Robolectric.buildActivity(MoreInfoActivity::class.java, Intent(app, MoreInfoActivity::class.java).putExtra("menuId", 3)).setup().get()
        // The heading counts as a row, so three elements give three rows.
        assertEquals(3, screen.resultsListView.adapter.count)
        val bar = screen.supportActionBar!!
        assertEquals("Visitor Info", (bar.customView?.findViewById<TextView>(R.id.action_bar_title)?.text ?: bar.title).toString())

        // Row 1 is the document element, so its text becomes the page address.
        val page = click(screen, 1)
        assertEquals(WebviewActivity::class.java.name, page.component!!.className)
        assertEquals("https://example.org/hotels.pdf", page.getStringExtra("webviewUrl"))
        assertTrue(page.getBooleanExtra("compasseOnlyExtra", false))
        // The default of true makes this check prove that the screen put isLogin as false rather
        // than leaving it out.
        assertFalse(page.getBooleanExtra("isLogin", true))

        // The tile's text 4 becomes the menuId of a new MenuActivity.
        val tile = click(screen, 2)
        assertEquals(MenuActivity::class.java.name, tile.component!!.className)
        assertEquals(4, tile.getIntExtra("menuId", 0))
        // single() also proves the tap stored exactly one reporting row for the event, which stays
        // unreported until it is sent.
        val tap = ReportingClient(app).getByAppEventId("6201").single()
        assertEquals("ItemTapped" to "4", tap.dataType to tap.dataId)
        assertFalse(tap.isReported())

        // After filtering by 4, the tile row is at position 0.
        screen.searchBox.text = "4"
        assertEquals(4, click(screen, 0).getIntExtra("menuId", 0))
    }

    @Test
    fun webPageLoadsTheAddressEventLogGivesIt() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A PDF address is not loaded as it is: the page loads a document viewer address that
        // carries it, URL-encoded, in its url parameter.
        EventLog.openUrl(caller, "https://example.org/map.pdf")
        val intent = shadowOf(caller).nextStartedActivity
        val page = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        assertNotNull(page.viewModelFactory)
        val web = page.findViewById<WebView>(R.id.social_webview)
        assertEquals("http://docs.google.com/viewer?url=https%3A%2F%2Fexample.org%2Fmap.pdf", shadowOf(web).lastLoadedUrl)
        // The client decides per address. A tel address is taken over and opens the dialer, an
        // https address returns false so the WebView loads it, and an ftp address is taken over as
        // well.
        val client = shadowOf(web).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5551234"))
        assertEquals("android.intent.action.DIAL", shadowOf(page).nextStartedActivity.action)
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/next"))
        assertTrue(client.shouldOverrideUrlLoading(web, "ftp://example.org/x"))
    }

    @Test
    fun webLoginPostsTheBridgesAccountIdAndStoresTheAccount() {
        val server = StandInServer.withExampleData().start()
        try {
            // The host override points the app's HTTP clients at the local server, and it is set
            // before the page exists.
            StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
            // Initialised here so that work queued by the login goes to a test WorkManager that
            // can be queried.
            WorkManagerTestInitHelper.initializeTestWorkManager(app)
            StringUtils.putPreference("loadedEventID", "4242")
            AppInfoDao(app).save(AppInfo().apply {
                eventID = "4242"; clientID = "11721"; serverUrl = "https://event-host.example"
                launchpadUrl = "https://event-host.example/app/account/Launchpad.asp"
            })
            val page = Robolectric.buildActivity(WebviewActivity::class.java,
                WebviewActivity.newIntent(app, "https://event-host.example/login", false, true)).setup().get()
            // The page registers its bridge under the name Android. Calling sendData directly does
            // what the page's script would do when it posts the account ID.
            val bridge = shadowOf(page.findViewById<WebView>(R.id.social_webview)).getJavascriptInterface("Android") as WebviewActivity.WebviewJsInterface
            bridge.sendData("9001")
            // Polls for up to 10 s until the AccountUpdater unique work has been queued. Between
            // checks it sleeps 50 ms and idles the main looper so that posted callbacks run.
            val deadline = System.currentTimeMillis() + 10_000
            while (WorkManager.getInstance(app).getWorkInfosForUniqueWork("AccountUpdater").get().isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(android.os.Looper.getMainLooper()).idle()
            }
            // The key is the one the server returns for account 9001.
            assertEquals("AK-9001-7f3c", EventScribeApplication.getAccountDetails().accountKey)
            // the account updater, queued once the account is loaded, finds it stored for the event
            assertTrue(AccountValidator(Conference.getConference("4242"), "9001", "4242", "11721").isAccountFound())
            // The event's app row is flagged as logged in.
            assertTrue(AppInfoDao(app).query(com.velnevio.mydefaultpname.database.QueryParams().where("eventID", "4242"))[0].loggedIn)
            // the login's sync of the event's data ends the dialog, and the app starts again
            val synced = System.currentTimeMillis() + 60_000
            while (!page.isFinishing && System.currentTimeMillis() < synced) {
                Thread.sleep(50)
                shadowOf(android.os.Looper.getMainLooper()).idle()
            }
            assertEquals(ContainerLoadActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop()
        }
    }
}
