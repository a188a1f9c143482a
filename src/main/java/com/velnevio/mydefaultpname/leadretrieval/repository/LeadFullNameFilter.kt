/*
 * Keeps a Lead only when its getFulln2 value is non-empty and exactly equals the filter text. The
 * comparison is case-sensitive, so "ann" does not match "Ann".
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Predicate

class LeadFullNameFilter(
    private val filterText: String
) : Predicate<Any> {
  override fun test(lead: Any): Boolean {
    val currentLead = lead as Lead
    val text = currentLead.getFulln2()
    return if (text.isNullOrEmpty()) {
      false
    } else {
      text.equals(
          filterText,
          ignoreCase = false
      )
    }
  }

}
