/*
 * Orders ribbons so names holding a character outside A–Z, a–z, 0–9 and space come first; a null
 * ribbon throws NullPointerException.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import java.util.Comparator

class SpecialCharSortThird : Comparator<Ribbon> {

    override fun compare(a: Ribbon?, b: Ribbon?): Int {
        val hasSpecialB = b!!.name.contains("[^A-Za-z0-9 ]".toRegex())
        return compareValues( hasSpecialB, a!!.name.contains("[^A-Za-z0-9 ]".toRegex()))
    }
}
