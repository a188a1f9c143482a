package com.velnevio.mydefaultpname.utils

import java.util.TimeZone

/**
 * Shows UNIX times in the event's time zone, [offset] hours from UTC (the config's uto): the
 * millis it returns, formatted in the device's zone, give the event's wall-clock time.
 */
class UtcOffsetConverter(private val offset: Int) {
    fun toEventTime(unixSeconds: Long): Long {
        val utcMillis = unixSeconds * 1000L
        val eventMillis = utcMillis + offset * 3_600_000L
        // E.g. offset -5 and 15:00 UTC show 10:00, whatever zone the device formats in.
        return eventMillis - TimeZone.getDefault().getOffset(utcMillis)
    }
}
