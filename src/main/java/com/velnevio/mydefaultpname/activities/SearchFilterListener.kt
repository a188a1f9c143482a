package com.velnevio.mydefaultpname.activities

/** A screen whose list follows a [SearchFilterState] and is told when another state replaces it. */
interface SearchFilterListener {
    /**
     * Called with the state that takes the place of the current one.
     */
    fun onSearchFilterChanged(newSearchFilterState: SearchFilterState)
}
