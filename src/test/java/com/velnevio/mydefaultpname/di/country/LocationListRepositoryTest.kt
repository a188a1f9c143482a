package com.velnevio.mydefaultpname.di.country

import com.velnevio.mydefaultpname.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The countries the app ships, as a new database holds them: the prompt, the United States and Canada, then the rest. */
@RunWith(RobolectricTestRunner::class)
class LocationListRepositoryTest {

    @Test
    fun shippedCountriesComeInFormOrderAndStatesByCountry() {
        val database = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        val repository = CountryListFactory { database }.get()

        // The prompt comes first, then the United States and Canada, then the rest alphabetically.
        assertEquals(listOf("Select a Country...", "United States", "Canada", "Argentina", "Australia"),
            repository.getCountryNames().blockingGet().take(5))
        // Canada's list opens with a province prompt.
        assertEquals(listOf("Select a Province...", "Alberta"), repository.getStateNames("Canada").blockingGet().take(2))
        // A country with no states gives an empty list, without even a prompt.
        assertEquals(emptyList<String>(), repository.getStateNames("Austria").blockingGet())
    }
}
