/*
 * Adapts the stored location source to the domain LocationRepository by passing each call straight
 * through, so names, their order and any errors are the source's own.
 */
package com.velnevio.mydefaultpname.core.data.repository.leadextra

import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import com.velnevio.mydefaultpname.di.data.source.location.LocationRepository as LocationSource
import io.reactivex.rxjava3.core.Single

/** Country and state names from the stored country table. */
class LeadExtraRepositoryImpl(private val localDataSource: LocationSource) : LocationRepository {
    override fun getLocations(): Single<List<String>> = localDataSource.getCountryNames()

    override fun getStateNames(countryName: String): Single<List<String>> = localDataSource.getStateNames(countryName)
}
