package com.velnevio.mydefaultpname.di.country

import com.velnevio.mydefaultpname.ProfileLocations
import com.velnevio.mydefaultpname.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Country names start with the "Country" prompt, then the United States and Canada. */
@RunWith(RobolectricTestRunner::class)
class LocationListRepositoryTest {

    @Test
    fun countriesComeInFormOrderAndStatesByCountry() {
        val database = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        val dao = database.getDao<com.j256.ormlite.dao.Dao<ProfileLocations.Country, Int>, ProfileLocations.Country>(
            ProfileLocations.Country::class.java)
        listOf("Austria", "Canada", "United States", "Belgium").forEach { name ->
            dao.create(ProfileLocations.Country().apply {
                countryName = name
                states = if (name == "Canada") listOf(ProfileLocations.State().apply { stateName = "Ontario" }) else null
            })
        }
        val repository = CountryListFactory { database }.get() as LocationListRepository

        assertEquals(listOf("Country", "United States", "Canada", "Austria", "Belgium"),
            repository.getCountryNames().blockingGet())
        assertEquals(listOf("Ontario"), repository.getStateNames("Canada").blockingGet())
        assertEquals(emptyList<String>(), repository.getStateNames("Austria").blockingGet())
    }
}
