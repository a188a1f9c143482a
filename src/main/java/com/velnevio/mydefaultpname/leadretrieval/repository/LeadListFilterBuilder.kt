/*
 * Packs the header and side-index lists, together with the sorted leads and category given at
 * construction, into one LeadListState with no categories.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.recycler.SectionHeader
import io.reactivex.rxjava3.functions.BiFunction

class LeadListFilterBuilder(
    private val sortedItems: List<Any>,
    private val filterBy: String
) : BiFunction<List<Any>, List<Any>, LeadListState> {
  /**
   * These casts are unchecked, so a wrong element type fails only when that element is read.
   */
  override fun apply(
      headerList: List<Any>,
      sideIndexList: List<Any>
  ) = LeadListState(
      leads = sortedItems as List<Lead>,
      sections = headerList as List<SectionHeader>,
      sideIndexEntries = sideIndexList as List<SectionHeader>,
      selectedCategory = filterBy,
      categories = emptyMap()
  )

}
