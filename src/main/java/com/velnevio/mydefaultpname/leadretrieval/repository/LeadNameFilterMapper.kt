package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LeadNameFilterMapper(
    private val repository: LeadRepositoryImpl,
    private val filterByName: String
) : Function<Any, Any> {
  override fun apply(leads: Any): Any {
    val list = leads as List<Lead>
    // Sorts the list with the filter text as the key, then sections the sorted result using the same filter
    // text.
    return Observable.fromIterable(list)
        .toSortedList(LeadNameComparator(repository, filterByName))
        .concatMap { filteredList: Any ->
          LeadRepositoryImpl.sortAndSectionByName(
              repository, filterByName, filteredList as List<*>
          )
        }
  }

}
