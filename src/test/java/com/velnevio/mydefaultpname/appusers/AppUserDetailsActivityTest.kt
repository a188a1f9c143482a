/*
 * Stores two app users for event 7301 and triggers EventLog.showAppUsers. It then builds whatever
 * activity that call started, expecting AppUserDetailsActivity showing account u1. Each tap on the
 * bookmark image flips the stored bookmarked flag between "1" and "0" and updates the image's
 * content description.
 */
package com.velnevio.mydefaultpname.appusers

import android.widget.ImageView
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.navigation.EventLog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app users row opens the first app user's details; the bookmark toggle stores the flag. */
@RunWith(RobolectricTestRunner::class)
class AppUserDetailsActivityTest {
    @Test
    fun appUsersOpenTheFirstUserWhoseBookmarkToggles() {
        val app = RuntimeEnvironment.getApplication()
        StringUtils.putPreference("loadedEventID", "7301")
        AppInfoDao(app).save(AppInfo().apply { eventID = "7301"; clientID = "c" })
        // u2 is saved before u1, yet u1 is the one expected, so "first" follows the store's
        // ordering rather than insertion order.
        AppUserDataStore(app).save(AppUser().apply { accountID = "u2"; appEventID = "7301" })
        AppUserDataStore(app).save(AppUser().apply { accountID = "u1"; appEventID = "7301"; shareStatus = "1" })

        EventLog.showAppUsers(app)
        // nextStartedActivity is the intent showAppUsers started, so the screen gets exactly the
        // extras the real caller sends.
        val screen = Robolectric.buildActivity(AppUserDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("u1", screen.findViewById<TextView>(R.id.app_user_account).text.toString())
        // u1's shareStatus "1" is expected to show the shares text.
        assertEquals(app.getString(R.string.app_user_shares), screen.findViewById<TextView>(R.id.app_user_sharing).text.toString())

        val bookmark = screen.findViewById<ImageView>(R.id.app_user_bookmark)
        bookmark.performClick()
        assertEquals("1", AppUserDataStore(app).find("u1").bookmarked)
        assertEquals(app.getString(R.string.item_bookmarked), bookmark.contentDescription)
        bookmark.performClick()
        assertEquals("0", AppUserDataStore(app).find("u1").bookmarked)
    }
}
