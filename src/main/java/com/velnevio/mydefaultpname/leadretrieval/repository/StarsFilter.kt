/*
 * Keeps leads whose stars string equals filterText exactly, so "3" does not match "3.0"; a null or
 * empty stars value never matches.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Predicate

class StarsFilter(@JvmField val filterText: String) : Predicate<Lead> {
    override fun test(lead: Lead): Boolean {
        return !lead.getStars().isNullOrEmpty() && lead.getStars()!!.equals(
            filterText,
            ignoreCase = false
        )
    }
}
