/*
 * Reads country and state names from the local database through the Country DAO and returns them
 * as RxJava Singles. Each query runs only when its Single is subscribed, on the subscribing thread
 * unless scheduled elsewhere. A database exception reaches the subscriber as an error.
 */
package com.velnevio.mydefaultpname.di.country

import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.di.data.source.location.LocationRepository
import com.velnevio.mydefaultpname.database.AppDatabase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class LocationListRepository @Inject constructor(
    private val database: AppDatabase
) : LocationRepository {

    override fun getStateNames(countryName: String): Single<List<String>> {
        return Single.fromCallable { listStateNames(countryName) }
    }

    /**
     * The whole list passes through CountryListOrdering.INSTANCE before it is emitted, and state
     * names get no such step.
     */
    override fun getCountryNames(): Single<List<String>> {
        return Single.fromCallable { listCountryNames() }
            .map(CountryListOrdering.INSTANCE)
    }

    private fun listCountryNames(): List<String> {
        val countryDao = database.getDao(Country::class.java)
        return countryDao.queryForAll().map {
            it.countryName
        }
    }

    /**
     * Only the first country whose countryName column equals the argument is used. With no match,
     * or with states null, the result is an empty list rather than null.
     */
    private fun listStateNames(countryName: String): List<String> {
        val countryDao = database.getDao(Country::class.java)
        val countryNameQuery = countryDao.queryBuilder().apply {
            where().eq("countryName", countryName)
        }.prepare()

        val stateNames = mutableListOf<String>()
        val country = countryDao.queryForFirst(countryNameQuery)
        if (country != null) {
           country.states?.map { it.stateName }?.let {
               stateNames.addAll(it)
           }
        }

        return stateNames
    }
}
