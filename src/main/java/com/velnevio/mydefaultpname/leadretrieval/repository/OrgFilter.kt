/*
 * Keeps leads whose org equals filterText exactly, case included, so "Sales" does not match
 * "sales"; a null or empty org never matches.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Predicate

class OrgFilter(@JvmField val filterText: String) : Predicate<Lead> {
    override fun test(lead: Lead): Boolean {
        return !lead.getOrg().isNullOrEmpty() && lead.getOrg()!!.equals(
            filterText,
            ignoreCase = false
        )
    }
}
