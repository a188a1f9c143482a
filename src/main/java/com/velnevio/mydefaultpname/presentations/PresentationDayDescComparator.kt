package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Day by day, latest day first; within a day by start time.
 */
class PresentationDayDescComparator : Comparator<Presentation> {
    /**
     * The arguments are swapped to reverse the day order; undated rows therefore come last.
     */
    override fun compare(a: Presentation, b: Presentation): Int =
        compareValues(PresentationDayAscComparator.day(b), PresentationDayAscComparator.day(a))
            .takeIf { it != 0 } ?: PresentationDateComparator().compare(a, b)
}
