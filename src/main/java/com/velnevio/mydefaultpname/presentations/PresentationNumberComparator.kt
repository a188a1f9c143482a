package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Compare Presentations with a number comparison.
 */
class PresentationNumberComparator : Comparator<Presentation> {
    override fun compare(presentation1: Presentation, presentation2: Presentation): Int {
        // Different start times are ordered by start time; ties are ordered by number when both are
        // present, otherwise by end time.
        if (presentation1.startTime == presentation2.startTime) {
            return if (presentation1.number.isNotBlank() && presentation2.number.isNotBlank()) {
                // Numbers compare numerically, so "9" sorts before "10".
                PresentationNumberOrderComparator.compareNumbers(presentation1.number, presentation2.number)
            } else {
                compareValues(presentation1.endUnix.toLongOrNull(), presentation2.endUnix.toLongOrNull())
            }
        }

        return PresentationTimeComparator().compare(presentation1, presentation2)
    }
}
