package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Sessions grouped by super-session label, each group in start-time order.
 */
class SuperSessionComparator : Comparator<PresentationData> {
    /**
     * Start times that are missing or not numeric compare as null, and null sorts first.
     */
    override fun compare(a: PresentationData, b: PresentationData): Int =
        a.superSessionLabel.compareTo(b.superSessionLabel, ignoreCase = true).takeIf { it != 0 }
            ?: compareValues(a.startUNIX?.toLongOrNull(), b.startUNIX?.toLongOrNull())
}
