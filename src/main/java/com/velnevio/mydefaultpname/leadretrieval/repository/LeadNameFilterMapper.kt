package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Function

class LeadNameFilterMapper(
    private val repository: LeadRepositoryImpl,
    private val filterByName: String
) : Function<Any, Any> {
  override fun apply(o: Any): Any {
    val list = o as List<Lead>
    // Filters the list by name, then sorts and sections the filtered result using the same filter
    // text.
    return io.reactivex.rxjava3.core.Observable.fromIterable(list)
        .toSortedList(LeadNameComparator(repository, filterByName))
        .concatMap { filteredList: Any ->
          LeadRepositoryImpl.sortAndSectionByName(
              repository, filterByName, filteredList as List<*>
          )
        }
  }

}
