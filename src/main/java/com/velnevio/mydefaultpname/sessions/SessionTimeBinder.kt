/*
 * Sets each bound row's text view to whatever the formatter returns for the row's item; the binder
 * keeps no state beyond the formatter.
 */
package com.velnevio.mydefaultpname.sessions

import android.widget.TextView
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationTimeFormatter
import com.velnevio.mydefaultpname.recycler.RecyclerBinder

/** A row's time span through the formatter. */
class SessionTimeBinder(private val formatter: PresentationTimeFormatter) : RecyclerBinder<PresentationData, TextView> {
    /**
     * The position is unused.
     */
    override fun bindView(item: PresentationData, view: TextView, position: Int) {
        view.text = formatter.format(item)
    }
}
