package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Order of the presentation numbers: numerically when both are numbers ("9" before "10"), else as
 * text ignoring case; presentations without a number come last.
 */
class PresentationNumberOrderComparator : Comparator<Presentation> {
    override fun compare(a: Presentation, b: Presentation): Int = compareNumbers(a.number, b.number)

    companion object {
        fun compareNumbers(a: String, b: String): Int {
            // false sorts before true, so blank numbers go last; two blanks are equal.
            if (a.isBlank() || b.isBlank()) return compareValues(a.isBlank(), b.isBlank())
            val x = a.trim().toLongOrNull()
            val y = b.trim().toLongOrNull()
            // Numeric only when both parse: "9" before "10", but "9" against "10a" compares as
            // text, so "10a" comes first.
            return if (x != null && y != null) x.compareTo(y) else a.compareTo(b, ignoreCase = true)
        }
    }
}
