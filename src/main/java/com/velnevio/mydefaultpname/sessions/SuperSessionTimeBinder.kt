package com.velnevio.mydefaultpname.sessions

import android.widget.TextView
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.recycler.RecyclerBinder

/** A row's time under a super-session header: the start of its session (sessionHeaderStart), else its own start. */
class SuperSessionTimeBinder : RecyclerBinder<PresentationData, TextView> {
    override fun bindView(item: PresentationData, view: TextView, position: Int) {
        // A blank header start counts as missing; with neither start the text is "", never null.
        view.text = item.sessionHeaderStart.takeUnless { it.isNullOrBlank() } ?: item.startTime.orEmpty()
    }
}
