/*
 * Builds a Single of sections from a map and the captured lead list. Leads that pass
 * EmptyNamePredicate are sorted by a LeadNameComparator keyed on the map's "0" value, then handed
 * with that key and the whole map to LeadRepositoryImpl.buildSectionsWithHeaders.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class CountryLookupMapper(
    @JvmField val leadList: List<*>?,
    @JvmField val repository: LeadRepositoryImpl
) :
    Function<Any?, Any?> {

    override fun apply(mapData: Any?): Any? {
        val map = mapData as Map<*, *>
        // A missing "0" entry throws NullPointerException here.
        val key = map["0"]!! as String
        return Observable.fromIterable(leadList as List<Lead>)
            .filter(
                EmptyNamePredicate.INSTANCE
            )
            .toSortedList(
                LeadNameComparator(
                    repository,
                    key
                )
            )
            .concatMap { leads ->
                LeadRepositoryImpl.buildSectionsWithHeaders(repository, key, map, leads as List<*>)
            }
    }
}
