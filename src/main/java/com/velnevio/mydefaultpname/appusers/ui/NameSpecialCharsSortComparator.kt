package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.config.entries.ConfigEntry
import java.util.Comparator

// Names containing characters other than letters, digits and spaces sort first.
class NameSpecialCharsSortComparator<T> : Comparator<ConfigEntry> {
    /**
     * For example "O'Neil" sorts before "Smith", while "Ann Lee" and "Bob" compare equal, since a
     * space is allowed.
     */
    override fun compare(o1: ConfigEntry, o2: ConfigEntry): Int {
        val containsSpecialCharsO1 = Regex("[^A-Za-z0-9 ]").containsMatchIn(o1.name)
        val containsSpecialCharsO2 = Regex("[^A-Za-z0-9 ]").containsMatchIn(o2.name)

        return compareValues(containsSpecialCharsO2, containsSpecialCharsO1)
    }
}
