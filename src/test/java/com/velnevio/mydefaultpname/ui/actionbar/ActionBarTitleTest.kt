/*
 * These tests check how ActionBarTitle applies a title to a fresh support ActionBar. With
 * DISPLAY_SHOW_CUSTOM and a config, it installs a custom view whose title TextView takes
 * navFgColor, "#FF0000" giving Color.RED, and later setTitle calls still reach that view. With
 * DISPLAY_SHOW_TITLE and no config, a title set after applyTo lands in the bar's own title.
 */
package com.velnevio.mydefaultpname.ui.actionbar

import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionBarTitleTest {

    /**
     * Each call builds a new AppCompatActivity, and the !! fails if it has no support action bar.
     */
    private fun actionBar(): ActionBar =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportActionBar!!

    @Test
    fun customTitleViewInTheEventsColoursFollowsLaterTitles() {
        val config = ConfigInfo().apply { navFgColor = "#FF0000"; navBgColor = "#0000FF" }
        val title = ActionBarTitle(ActionBar.DISPLAY_SHOW_CUSTOM, config)
        title.setTitle("Posters")
        val bar = actionBar()
        title.applyTo(bar)
        val view = bar.customView.findViewById<TextView>(R.id.action_bar_title)
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.displayOptions)
        assertEquals("Posters", view.text.toString())
        assertEquals(Color.RED, view.currentTextColor)
        // This title is set after applyTo, yet it still changes the installed view.
        title.setTitle("Maps")
        assertEquals("Maps", view.text.toString())
    }

    @Test
    fun plainTitleWithoutConfig() {
        val bar = actionBar()
        val title = ActionBarTitle(ActionBar.DISPLAY_SHOW_TITLE, null)
        title.applyTo(bar)
        title.setTitle("Sessions")
        assertEquals("Sessions", bar.title.toString())
    }
}
