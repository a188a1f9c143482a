package com.velnevio.mydefaultpname.core.domain.repository.location

import io.reactivex.rxjava3.core.Single

/** The country and state names a lead's address is picked from. */
interface LocationRepository {
    /**
     * These are country names; the states of one of them come from getStateNames.
     */
    fun getLocations(): Single<List<String>>
    fun getStateNames(countryName: String): Single<List<String>>
}
