package com.velnevio.mydefaultpname.leadretrieval.repository

import f.a.a.b.e_2

class LeadNameFilterMapper(
    private val repository: LeadRepositoryImpl,
    private val filterByName: String
) : e_2<Any, Any> {
  override fun apply(o: Any): Any {
    val list = o as List<*>
    // Filters the list by name, then sorts and sections the filtered result using the same filter
    // text.
    return io.reactivex.rxjava3.core.i_2.l(list)
        .u(LeadNameFilter(repository, filterByName))
        .e { filteredList: Any ->
          LeadRepositoryImpl.sortAndSectionByName(
              repository, filterByName, filteredList as List<*>
          )
        }
  }

}
