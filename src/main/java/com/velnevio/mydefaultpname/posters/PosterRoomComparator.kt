package com.velnevio.mydefaultpname.posters

import java.util.Comparator

/**
 * Room order (ignoring case), then poster number.
 */
class PosterRoomComparator : Comparator<PosterData> {
    /**
     * A poster without a room compares as an empty name, so it sorts first.
     */
    override fun compare(a: PosterData, b: PosterData): Int =
        (a.room ?: "").compareTo(b.room ?: "", ignoreCase = true).takeIf { it != 0 } ?: a.compareTo(b)
}
