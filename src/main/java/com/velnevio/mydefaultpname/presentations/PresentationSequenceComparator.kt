package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * The order of the presentations' sequence numbers (numberSorting), numbers compared numerically;
 * ties by start time.
 */
class PresentationSequenceComparator : Comparator<Presentation> {
    /**
     * Blank sequence values go last; equal ones fall back to start time, then title.
     */
    override fun compare(a: Presentation, b: Presentation): Int =
        PresentationNumberOrderComparator.compareNumbers(a.alphaNum, b.alphaNum)
            .takeIf { it != 0 } ?: PresentationDateComparator().compare(a, b)
}
