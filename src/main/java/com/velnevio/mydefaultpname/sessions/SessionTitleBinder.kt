package com.velnevio.mydefaultpname.sessions

import android.widget.TextView
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter
import com.velnevio.mydefaultpname.presentations.PresentationSettings
import com.velnevio.mydefaultpname.recycler.RecyclerBinder

/**
 * A row's title: a session row (no presentation id) shows its number and name in the session
 * format; a presentation row its formatted number before its title, and its date when the
 * settings show dates.
 */
class SessionTitleBinder(
    private val sessionFormat: SessionNumberFormatter,
    private val numberFormat: PresentationNumberFormatter,
    private val settings: PresentationSettings
) : RecyclerBinder<PresentationData, TextView> {

    override fun bindView(item: PresentationData, view: TextView, position: Int) {
        // A null id marks a session row, whose number and title are the session's.
        view.text = if (item.id == null) {
            sessionFormat.format(item.number, item.title)
        } else {
            // Blank parts are dropped, so an empty formatted number leaves no leading space: ""
            // and "Intro" give "Intro".
            val title = listOf(numberFormat.format(item.number), item.title.orEmpty()).filter { it.isNotBlank() }.joinToString(" ")
            // The date takes a second line only when the setting is on and the date is not blank.
            if (settings.isShowDateTime && !item.date.isNullOrBlank()) "$title\n${item.date}" else title
        }
    }
}
