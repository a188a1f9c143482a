/*
 * Fills a room line for a presentation row and hides it when there is no room. The text starts
 * with "Room: " and the room, then ": " and the authors when there are any.
 */
package com.velnevio.mydefaultpname.sessions

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.velnevio.mydefaultpname.presentations.PresentationData

class SessionRoomRunnable(@JvmField val data: PresentationData, @JvmField val view: TextView) : Runnable {

    override fun run() {
        if (data.room.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            var roomHtmlText = "Room: " + data.room
            if (!data.authorsDisplay.isNullOrEmpty()) {
                roomHtmlText += ": " + data.authorsDisplay
            }
            view.visibility = View.VISIBLE
            view.text = roomHtmlText
            view.setTextColor(Color.WHITE)
        }
    }
}
