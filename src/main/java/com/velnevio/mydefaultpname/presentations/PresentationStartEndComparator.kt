package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Compare Presentations by start and end time.
 */
internal class PresentationStartEndComparator : Comparator<Presentation> {
    override fun compare(presentation1: Presentation?, presentation2: Presentation?): Int {
        // Only same-start presentations are ordered, by end time text; different starts compare
        // equal.
        if (presentation1!!.startTime == presentation2!!.startTime) {
            if (presentation1.number.isNotBlank() && presentation2.number.isNotBlank()) {
                presentation1.number.compareTo(presentation2.number)
            }
            // End times compare as strings, so "10:00" sorts before "9:00".
            return presentation1.endTime.compareTo(presentation2.endTime)
        }
        return 0
    }
}
