package com.velnevio.mydefaultpname.booths

import java.util.Comparator

/**
 * Booth-number order: numerically when both numbers are numbers ("9" before "10"), else as text
 * ignoring case; booths without a number last; ties by display name.
 */
class BoothOrderComparator : Comparator<BoothData> {
    override fun compare(a: BoothData, b: BoothData): Int {
        val x = a.companyBoothNumber?.trim().orEmpty()
        val y = b.companyBoothNumber?.trim().orEmpty()
        val byNumber = when {
            x.isEmpty() || y.isEmpty() -> compareValues(x.isEmpty(), y.isEmpty())
            x.toLongOrNull() != null && y.toLongOrNull() != null -> x.toLong().compareTo(y.toLong())
            else -> x.compareTo(y, ignoreCase = true)
        }
        return byNumber.takeIf { it != 0 }
            ?: a.getCompanyDisplayName(false).compareTo(b.getCompanyDisplayName(false), ignoreCase = true)
    }
}
