/*
 * Builds a LeadListState from the header and side-index lists and the sorted leads held here. The
 * name filter becomes the selected category, and the category map is left empty.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.recycler.SectionHeader
import io.reactivex.rxjava3.functions.BiFunction

class LeadListNameFilterBuilder(
    private val sortedItems: List<Any>,
    private val filterByName: String
) : BiFunction<List<Any>, List<Any>, LeadListState> {
  /**
   * Argument order matters: the first list becomes sections and the second becomes
   * sideIndexEntries.
   */
  override fun apply(
      headerList: List<Any>,
      sideIndexList: List<Any>
  ) = LeadListState(
      leads = sortedItems as List<Lead>,
      sections = headerList as List<SectionHeader>,
      sideIndexEntries = sideIndexList as List<SectionHeader>,
      selectedCategory = filterByName,
      categories = emptyMap()
  )

}
