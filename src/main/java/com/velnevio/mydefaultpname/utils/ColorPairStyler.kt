package com.velnevio.mydefaultpname.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** A foreground and background colour pair: the view takes the background, its texts the foreground. */
class ColorPairStyler(private val foreground: Int, private val background: Int) {
    fun applyTo(view: View) {
        // Only the root takes the background; nested groups keep their own.
        view.setBackgroundColor(background)
        colorTexts(view)
    }

    private fun colorTexts(view: View) {
        // TextView subclasses such as Button take the foreground too, and the walk reaches every
        // nested group.
        if (view is TextView) {
            view.setTextColor(foreground)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                colorTexts(view.getChildAt(i))
            }
        }
    }
}
