package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Chronological order: by start time (epoch seconds, missing last), then by title.
 */
class PresentationDateComparator : Comparator<Presentation> {
    /**
     * A missing or non-numeric start counts as Long.MAX_VALUE, so it sorts after every timed row;
     * equal starts fall back to name order.
     */
    override fun compare(a: Presentation, b: Presentation): Int =
        compareValues(a.startUNIX.toLongOrNull() ?: Long.MAX_VALUE, b.startUNIX.toLongOrNull() ?: Long.MAX_VALUE)
            .takeIf { it != 0 } ?: PresentationNameComparator().compare(a, b)
}
