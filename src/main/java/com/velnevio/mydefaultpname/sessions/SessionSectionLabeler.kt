package com.velnevio.mydefaultpname.sessions

import android.content.Context
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.recycler.GenericSectionizer

/**
 * The section of a row on the sessions-by-day list: its start time when the event sorts the day
 * by time (byDaySorting set), else its session's header start, falling back to its own start.
 */
class SessionSectionLabeler(@Suppress("unused") context: Context, private val byDaySorting: String?) :
    GenericSectionizer.Sectionizer<PresentationData> {

    /**
     * Any non-empty byDaySorting selects time sections, whatever its value. The !! is reached only
     * when sessionHeaderStart is non-empty, and a row with no start lands in a section named "".
     */
    override fun getSection(item: PresentationData): String =
        if (StringUtils.isNotEmpty(byDaySorting) || StringUtils.isEmpty(item.sessionHeaderStart)) item.startTime.orEmpty()
        else item.sessionHeaderStart!!
}
