package com.velnevio.mydefaultpname.posters

import java.util.Comparator

/**
 * Poster number order (numerically when both are numbers), then title.
 */
class PosterNumberComparator : Comparator<PosterData> {
    /**
     * The poster number decides unless equal. Then the sorting title decides, with a null one
     * compared as empty.
     */
    override fun compare(a: PosterData, b: PosterData): Int =
        a.compareTo(b).takeIf { it != 0 } ?: (a.posterTitleSorting ?: "").compareTo(b.posterTitleSorting ?: "", ignoreCase = true)
}
