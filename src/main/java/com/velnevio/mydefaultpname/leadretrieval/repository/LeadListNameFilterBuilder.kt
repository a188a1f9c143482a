package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import io.reactivex.rxjava3.functions.BiFunction

class LeadListNameFilterBuilder(
    private val sortedItems: List<Any>,
    private val filterByName: String
) : BiFunction<List<Any>, List<Any>, LeadListState> {
  /**
   * Builds the same state as LeadListFilterBuilder. The difference is that the name filter text is
   * stored in the filterBy field.
   */
  override fun apply(
      headerList: List<Any>,
      sideIndexList: List<Any>
  ) = LeadListState(
      sortedItems = sortedItems,
      headerList = headerList,
      sideIndexList = sideIndexList,
      filterBy = filterByName
  )

}
