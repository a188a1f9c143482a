package com.velnevio.mydefaultpname.presentations

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

/**
 * Day by day (the row's date, "EEEE, MMMM d, yyyy"), earliest day first; within a day by start time.
 */
class PresentationDayAscComparator : Comparator<Presentation> {
    /**
     * compareValues puts a null day before any real day, so undated rows come first.
     */
    override fun compare(a: Presentation, b: Presentation): Int =
        compareValues(day(a), day(b)).takeIf { it != 0 } ?: PresentationDateComparator().compare(a, b)

    companion object {
        /** The day of the presentation in epoch milliseconds, or null when its date is missing or unreadable. */
        fun day(p: Presentation): Long? = try {
            // Locale.US so the English day and month names parse whatever the device locale.
            p.presentationData.date?.let { SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).parse(it)?.time }
        } catch (e: ParseException) {
            null
        }
    }
}
