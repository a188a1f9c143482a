package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Alphabetical order of the sorting title (the title when it has none), ignoring case.
 */
class PresentationNameComparator : Comparator<Presentation> {
    /**
     * Delegates to Presentation.compareTo, so both orders stay the same.
     */
    override fun compare(a: Presentation, b: Presentation): Int = a.compareTo(b)
}
