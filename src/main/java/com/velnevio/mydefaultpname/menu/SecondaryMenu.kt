/*
 * Fills the icon layout with one text button per entry of the menu JSON, then shows the menu
 * layout. The Builder holds the activity, views, event, JSON and dialog builder. show() parses the
 * JSON into SecondaryMenuJson, colours the background and the text from the event config, and
 * hands taps on popup buttons to the dialog builder.
 */
package com.velnevio.mydefaultpname.menu

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.menu.dialog.SecondaryMenuDialog

/**
 * A menu of buttons (SecondaryMenuJson) laid out in the icon layout of the menu layout, on a
 * background of the event's navigation colour; a button with popUpStyle 1 opens its popup through
 * the dialog builder.
 */
class SecondaryMenu private constructor(private val builder: Builder) {

    fun show() {
        // Gson gives null for null or empty JSON, so an empty menu stands in and no buttons are
        // added; malformed JSON throws before any view changes.
        val menu = Gson().fromJson(builder.menuJson, SecondaryMenuJson::class.java) ?: SecondaryMenuJson()
        builder.backgroundView?.setBackgroundColor(StringUtils.parseColor(builder.conference?.config?.navBgColor, Color.DKGRAY))
        // iconLayout must be set before show, or the !! throws; clearing it lets show run again
        // without doubling the buttons.
        builder.iconLayout!!.removeAllViews()
        for (button in menu.hsMenuBtns) {
            val view = TextView(builder.activity)
            view.text = button.accessibilityLabel
            view.contentDescription = button.accessibilityLabel
            view.gravity = Gravity.CENTER
            view.setTextColor(StringUtils.parseColor(builder.conference?.config?.navFgColor, Color.WHITE))
            // Buttons of any other style stay plain labels; with no dialog builder set, a tap on a
            // popup button does nothing.
            if (button.popUpStyle == 1) {
                view.setOnClickListener { builder.dialogBuilder?.show(button) }
            }
            // Width 0, weight 1 and full height: three buttons each take a third of the row.
            builder.iconLayout!!.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // menuLayout must be set too; it turns visible only after the buttons are in place.
        builder.menuLayout!!.visibility = View.VISIBLE
    }

    /**
     * show reads these internal fields directly, and build() keeps this builder, so later setter
     * calls apply to the next show.
     */
    class Builder {
        internal var activity: Activity? = null
        internal var imageLoader: ImageLoader? = null
        internal var conference: Conference? = null
        internal var menuJson: String? = null
        internal var backgroundView: ImageView? = null
        internal var menuLayout: RelativeLayout? = null
        internal var iconLayout: LinearLayout? = null
        internal var dialogBuilder: SecondaryMenuDialog.Builder? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setImageLoader(imageLoader: ImageLoader) = apply { this.imageLoader = imageLoader }
        fun setConference(conference: Conference) = apply { this.conference = conference }
        fun setMenuJson(menuJson: String) = apply { this.menuJson = menuJson }
        fun setBackgroundView(backgroundView: ImageView) = apply { this.backgroundView = backgroundView }
        fun setMenuLayout(menuLayout: RelativeLayout) = apply { this.menuLayout = menuLayout }
        fun setIconLayout(iconLayout: LinearLayout) = apply { this.iconLayout = iconLayout }
        fun setDialogBuilder(dialogBuilder: SecondaryMenuDialog.Builder) = apply { this.dialogBuilder = dialogBuilder }
        fun build() = SecondaryMenu(this)
    }
}
