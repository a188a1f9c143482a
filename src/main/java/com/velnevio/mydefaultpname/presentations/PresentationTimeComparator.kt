package com.velnevio.mydefaultpname.presentations

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Comparator

/**
 * Compare Presentations with a time sort.
 */
class PresentationTimeComparator : Comparator<Presentation> {
    override fun compare(presentation1: Presentation, presentation2: Presentation): Int {
        // Times are parsed as 12-hour clock with AM/PM, e.g. "02:30 PM".
        @SuppressLint("SimpleDateFormat") val timeFormat = SimpleDateFormat("hh:mm aa")

        // Presentations with identical start text are ordered by end time; all others by start
        // time.
        if (presentation1.startTime == presentation2.startTime) {
            return timeFormat.parse(presentation1.endTime).compareTo(timeFormat.parse(presentation2.endTime))
        }

        return timeFormat.parse(presentation1.startTime).compareTo(timeFormat.parse(presentation2.startTime))
    }
}
