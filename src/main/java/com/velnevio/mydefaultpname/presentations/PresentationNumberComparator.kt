package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Compare Presentations with a number comparison.
 */
class PresentationNumberComparator : Comparator<Presentation> {
    override fun compare(presentation1: Presentation?, presentation2: Presentation?): Int {
        // Different start times compare equal; ties are ordered by number when both are present,
        // otherwise by end time text.
        if (presentation1!!.startTime == presentation2!!.startTime) {
            return if (presentation1.number.isNotBlank() && presentation2.number.isNotBlank()) {
                // Numbers compare as strings, so "10" sorts before "9".
                presentation1.number.compareTo(presentation2.number)
            } else {
                presentation1.endTime.compareTo(presentation2.endTime)
            }
        }

        return 0
    }
}
