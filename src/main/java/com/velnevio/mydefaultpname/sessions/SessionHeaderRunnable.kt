package com.velnevio.mydefaultpname.sessions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * A runnable that shows the session start header when the row title fits on a single line,
 * and hides it otherwise.
 */
class SessionHeaderRunnable(@JvmField val view: TextView, @JvmField val data: PresentationData) : Runnable {

    override fun run() {
        // The parent must be a ViewGroup that contains row_title_tv, or the cast or the lookup
        // fails.
        val viewParent = view.getParent() as ViewGroup
        val titleView = viewParent.findViewById<TextView>(R.id.row_title_tv)
        // lineCount is 0 until the title has been laid out, which counts as fitting on one line.
        if (titleView.lineCount <= 1) {
            view.text = data.sessionHeaderStart
            view.visibility = View.VISIBLE
            view.setTextColor(Color.parseColor("#7c7a7e"))
        } else {
            view.visibility = View.GONE
        }
    }
}
