/*
 * Orders PresentationData by session start, then by number, then by title. When start values are
 * equal, it compares numberSorting when DeviceUtils.bothNumeric accepts both values. Otherwise it
 * compares titleSorting, ignoring case, when both are non-empty, and title, ignoring case, as a
 * last resort.
 */
package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.utils.DeviceUtils
import java.util.Comparator

/**
 * Compare PresentationData objects with a regular sort.
 */
class PresentationSortComparator : Comparator<PresentationData> {
    override fun compare(presentation1: PresentationData, presentation2: PresentationData): Int =
        when {
            // Different starts compare as strings, ignoring case, so "1000" sorts before "999"
            // because '1' precedes '9'.
            presentation1.sessionStartUnix == presentation2.sessionStartUnix -> {
                if (DeviceUtils.bothNumeric(presentation1.numberSorting, presentation2.numberSorting)) {
                    try {
                        // The difference carries the order: "9" against "12" gives -3, so 9 comes
                        // first. A parse failure, which is an IllegalArgumentException, counts as
                        // equal.
                        Integer.parseInt(presentation1.numberSorting) - Integer.parseInt(
                            presentation2.numberSorting
                        )
                    } catch (e: IllegalArgumentException) {
                        0
                    }
                } else {
                    if (StringUtils.isNotEmpty(presentation1.titleSorting) && StringUtils.isNotEmpty(presentation2.titleSorting)) {
                        presentation1.titleSorting!!.compareTo(presentation2.titleSorting!!, true)
                    } else {
                        presentation1.title!!.compareTo(presentation2.title!!, true)
                    }
                }
            }
            else -> presentation1.sessionStartUnix!!.compareTo(
                presentation2.sessionStartUnix!!, true
            )
        }
}
