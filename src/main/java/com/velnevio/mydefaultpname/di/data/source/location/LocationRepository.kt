package com.velnevio.mydefaultpname.di.data.source.location

import io.reactivex.rxjava3.core.Single

/** The country names of the profile forms and each country's state names. */
interface LocationRepository {
    /**
     * Takes a country name as getCountryNames gives it.
     */
    fun getStateNames(countryName: String): Single<List<String>>
    fun getCountryNames(): Single<List<String>>
}
