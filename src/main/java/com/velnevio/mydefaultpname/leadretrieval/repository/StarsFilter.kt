package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import f.a.a.b.f_2

/**
 * Matches leads whose stars value equals filterText exactly, case included.
 */
class StarsFilter(@JvmField val filterText: String) : f_2<Lead> {
    override fun a(lead: Lead): Boolean {
        // Null or empty stars never match, even if filterText is empty.
        return !lead.getStars().isNullOrEmpty() && lead.getStars()!!.equals(
            filterText,
            ignoreCase = false
        )
    }
}
