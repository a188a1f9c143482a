/*
 * Orders PresentationData by title, with null titles first and two nulls equal. Non-null titles
 * use case-sensitive String order, so "Zeta" precedes "alpha".
 */
package com.velnevio.mydefaultpname.presentations

import java.util.Comparator

/**
 * Compare Presentation Title.
 */
class PresentationTitleComparator : Comparator<PresentationData> {
    override fun compare(lhs: PresentationData, rhs: PresentationData): Int =
        if (lhs.title == null && rhs.title == null) {
            0
        } else if (lhs.title == null) {
            -1
        } else if (rhs.title == null) {
            1
        } else {
            lhs.title!!.compareTo(rhs.title!!)
        }
}
