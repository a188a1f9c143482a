package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import f.a.a.b.f_2

/**
 * Matches leads whose org equals filterText exactly, case included.
 */
class OrgFilter(@JvmField val filterText: String) : f_2<Lead> {
    override fun a(lead: Lead): Boolean {
        // Null or empty org never matches, even if filterText is empty.
        return !lead.getOrg().isNullOrEmpty() && lead.getOrg()!!.equals(
            filterText,
            ignoreCase = false
        )
    }
}
