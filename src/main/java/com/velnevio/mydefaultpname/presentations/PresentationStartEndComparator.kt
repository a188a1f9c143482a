package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Compare Presentations by start and end time.
 */
internal class PresentationStartEndComparator : Comparator<Presentation> {
    override fun compare(presentation1: Presentation, presentation2: Presentation): Int {
        // By start time (epoch seconds); same-start presentations by number when both have one
        // ("9" before "10"), otherwise by end time.
        val start = compareValues(presentation1.startUNIX.toLongOrNull(), presentation2.startUNIX.toLongOrNull())
        if (start == 0) {
            if (presentation1.number.isNotBlank() && presentation2.number.isNotBlank()) {
                return PresentationNumberOrderComparator.compareNumbers(presentation1.number, presentation2.number)
            }
            // End times compare as epoch seconds, so 9:00 sorts before 10:00.
            return compareValues(presentation1.endUnix.toLongOrNull(), presentation2.endUnix.toLongOrNull())
        }
        return start
    }
}
