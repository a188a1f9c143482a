package com.velnevio.mydefaultpname.booths

import java.util.Comparator

/**
 * Booth-number order: numerically when both numbers are numbers ("9" before "10"), else as text
 * ignoring case; booths without a number last; ties by display name.
 */
class BoothOrderComparator : Comparator<BoothData> {
    override fun compare(a: BoothData, b: BoothData): Int {
        val numberA = a.companyBoothNumber?.trim().orEmpty()
        val numberB = b.companyBoothNumber?.trim().orEmpty()
        val byNumber = when {
            // compareValues(false, true) < 0, so a booth with a number comes first. Two empty
            // numbers tie and fall to the name.
            numberA.isEmpty() || numberB.isEmpty() -> compareValues(numberA.isEmpty(), numberB.isEmpty())
            // Both must parse as Long. "9" vs "10" gives 9 < 10, but "9A" vs "10" compares as
            // text, so "10" comes first.
            numberA.toLongOrNull() != null && numberB.toLongOrNull() != null -> numberA.toLong().compareTo(numberB.toLong())
            else -> numberA.compareTo(numberB, ignoreCase = true)
        }
        return byNumber.takeIf { it != 0 }
            ?: a.getCompanyDisplayName(false).compareTo(b.getCompanyDisplayName(false), ignoreCase = true)
    }
}
