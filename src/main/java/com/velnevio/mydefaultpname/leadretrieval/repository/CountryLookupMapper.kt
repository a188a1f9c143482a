package com.velnevio.mydefaultpname.leadretrieval.repository

import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

class CountryLookupMapper(
    @JvmField val ids: List<*>?,
    @JvmField val repository: LeadRepositoryImpl
) :
    e_2<Any?, Any?> {

    /**
     * The map must hold a String under key "0"; otherwise the !! or the cast throws.
     */
    override fun apply(mapData: Any?): Any? {
        val map = mapData as Map<*, *>
        val key = map["0"]!! as String
        // Leads are filtered by EmptyNamePredicate, sorted with the key, then grouped into headed
        // sections.
        return i_2.l(ids)
            .h(
                EmptyNamePredicate.INSTANCE
            )
            .u(
                LeadNameComparator(
                    repository,
                    key
                )
            )
            .e { leads ->
                LeadRepositoryImpl.buildSectionsWithHeaders(repository, key, map, leads as List<*>)
            }
    }
}
