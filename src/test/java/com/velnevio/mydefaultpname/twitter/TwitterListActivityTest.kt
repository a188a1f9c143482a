/*
 * This test opens the social menu for event t1 with a twitterURL of "#HOPA2018" and taps its first
 * row, which starts TwitterListActivity. It polls until the feed's ListView fills from the local
 * server started with example data, then checks tweet order and text. It also checks that the
 * tweet menu item opens the web composer with the hashtag. The app's HTTP host preference is
 * pointed at that server before any screen is built.
 */
package com.velnevio.mydefaultpname.twitter

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.MenuActivity
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The social menu's Twitter row with a hashtag: the tweets the stand-in server finds for it, and the composer. */
@RunWith(RobolectricTestRunner::class)
class TwitterListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer.withExampleData().start()

    @After
    fun stop() = server.stop()

    @Test
    fun hashtagRowShowsTheMatchingTweetsNewestFirstAndTweetsWithTheTag() {
        // The preference named by HOST_OVERRIDE holds the server's URL, so the tweets checked
        // below come from that server's example data.
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        StringUtils.putPreference("loadedEventID", "t1")
        AppInfoDao(app).save(AppInfo().apply { eventID = "t1"; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = "t1"; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "t1"; labelTwitter = "Twitter"; labelFacebook = "Facebook"; twitterURL = "#HOPA2018" })
        val menu = Robolectric.buildActivity(MenuActivity::class.java, Intent(app, MenuActivity::class.java).putExtra("menuId", 14)).setup().get()
        // Position 0 is the menu's first row. The intent that tap starts is then used to build the
        // feed.
        menu.onItemClick(menu.resultsListView, null, 0, 0)
        val feed = Robolectric.buildActivity(TwitterListActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()

        val list = feed.findViewById<ListView>(android.R.id.list)
        // The loop polls up to 100 times at 50 ms, about five seconds, and idles the main looper
        // so posted results land. It stops as soon as the adapter has any item.
        for (i in 0 until 100) {
            if (list.adapter.count > 0) break
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
        // The tweet text is read from the second child of each row's view.
        fun text(i: Int) = ((list.adapter.getView(i, null, list) as android.view.ViewGroup).getChildAt(1) as TextView).text.toString()
        // The feed holds exactly three ids, in descending order.
        assertEquals(listOf(1004L, 1002L, 1001L), (0 until list.adapter.count).map { list.adapter.getItemId(it) })
        assertEquals("Day two starts with the exhibit hall #HOPA2018 @danareyes", text(0))

        feed.onOptionsItemSelected(RoboMenuItem(R.id.tweet))
        // The composer text is the hashtag followed by one space, encoded as %23 and %20.
        assertEquals("https://twitter.com/intent/tweet?text=%23HOPA2018%20", shadowOf(feed).nextStartedActivity.dataString)
    }
}
