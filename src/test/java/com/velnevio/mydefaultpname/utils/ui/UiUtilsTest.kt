/*
 * These tests check three UiUtils helpers. createWhosWhoItem returns the whole list as a simple
 * item that cannot go back for display type "0", and a conference item keyed by any other type
 * that can. parseColor reads "r,g,b[,alpha fraction]", defaults to opaque and gives opaque red
 * when fewer than three parts are given. setOptionalText collapses a TextView to height 0 for an
 * empty key and restores WRAP_CONTENT with the new text for a key.
 */
package com.velnevio.mydefaultpname.utils.ui

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.whoswho.ui.items.WhosWhoConferenceItem
import com.velnevio.mydefaultpname.whoswho.ui.items.WhosWhoSimpleItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UiUtilsTest {

    @Test
    fun displayTypeZeroGivesTheWholeWhosWhoListAnyOtherNarrowsToIt() {
        // A conference built from an empty account and an AppInfo holding only an event id is
        // enough for these items.
        val conference = Conference(AccountDetails(), null, AppInfo().apply { eventID = "e" }, null)
        val all = UiUtils.createWhosWhoItem("0", conference, "Who's Who")
        assertTrue(all is WhosWhoSimpleItem)
        assertFalse(all.canGoBack())
        val board = UiUtils.createWhosWhoItem("2", conference, "Board")
        assertTrue(board is WhosWhoConferenceItem)
        assertEquals("2", board.key)
        assertTrue(board.canGoBack())
    }

    @Test
    fun colorsParseFromRgbaWithOpaqueDefaultAndRedOnError() {
        // An alpha of 0.5 times 255 is 127.5, and the expected value is 127.
        assertEquals(Color.argb(127, 10, 20, 30), UiUtils.parseColor("10,20,30,0.5"))
        assertEquals(Color.argb(255, 10, 20, 30), UiUtils.parseColor("10,20,30"))
        // Two parts are too few, so the result is opaque red rather than an exception.
        assertEquals(Color.argb(255, 255, 0, 0), UiUtils.parseColor("10,20"))
        assertEquals(Color.BLUE, UiUtils.parseColorOrDefault(null, Color.BLUE))
    }

    @Test
    fun optionalTextCollapsedForAnEmptyKeyShowsAgainForAKey() {
        val tv = TextView(RuntimeEnvironment.getApplication())
        tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // An empty key collapses the view to height 0.
        UiUtils.setOptionalText(tv, "", "Old")
        assertEquals(0, tv.layoutParams.height)
        // A non-empty key puts the height back to WRAP_CONTENT and shows the new text.
        UiUtils.setOptionalText(tv, "key", "New")
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, tv.layoutParams.height)
        assertEquals("New", tv.text.toString())
    }
}
