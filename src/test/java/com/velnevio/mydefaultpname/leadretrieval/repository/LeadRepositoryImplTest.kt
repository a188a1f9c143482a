/*
 * Builds a LeadRepository through DataModuleLeadRepositoryFactory. The local side is LeadStore
 * over the app database, and the remote side is LeadServer over a Retrofit API whose host points
 * at a local server started with example data. The tests drive the repository only through use
 * cases, the way callers do. The first test shows that a notes update survives a failed upload and
 * stays marked unsynced. The second test checks how GetFilteredLeadListUseCase sorts, groups and
 * indexes leads by field, and how GetCategoryListUseCase narrows leads to one value of a field.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.core.data.module.DataModule
import com.velnevio.mydefaultpname.core.data.module.DataModuleLeadRepositoryFactory
import com.velnevio.mydefaultpname.core.data.module.NetworkModule
import com.velnevio.mydefaultpname.core.data.repository.leadextra.LeadExtraRepositoryImpl
import com.velnevio.mydefaultpname.core.data.repository.leadinfo.LeadInfoRepositoryImpl
import com.velnevio.mydefaultpname.core.data.source.leadinfo.local.LeadInfoLocalDataSource
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.di.country.LocationListRepository
import com.velnevio.mydefaultpname.di.helper.HardCodedDataSourceImpl
import com.velnevio.mydefaultpname.di.scanmode.LeadScanPreferences
import com.velnevio.mydefaultpname.di.transform.CategoryLeadListParams
import com.velnevio.mydefaultpname.di.transform.FilteredLeadListParams
import com.velnevio.mydefaultpname.di.transform.GetCategoryListUseCase
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateNotesParams
import com.velnevio.mydefaultpname.di.transform.UpdateNotesUseCase
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.velnevio.mydefaultpname.di.network.LeadRetrievalRepositoryImpl as LeadServer
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The lead repository as the component builds it, over the app's store and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LeadRepositoryImplTest {

    private lateinit var server: StandInServer
    private lateinit var database: AppDatabase
    private lateinit var store: LeadStore
    private lateinit var repository: LeadRepository

    @Before
    fun setUp() {
        server = StandInServer.withExampleData().start()
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        val app = RuntimeEnvironment.getApplication()
        // Fixes the device's ANDROID_ID for the requests made in these tests.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721" })
        StringUtils.storeEventAndClient("4242", "11721")
        // Account details carry the lead settings JSON with exhibitor and staff ids.
        EventScribeApplication.setAccountDetails(AccountDetails().apply {
            appEventID = "4242"; accountID = "900"
            leadJson = """{"leadSettings":{"exhibitorId":31,"staffId":41}}"""
        })
        database = AppDatabase.getInstance(app)
        store = LeadStore(database)
        val network = NetworkModule()
        // The Retrofit API uses the app's shared HTTP client, built after HOST_OVERRIDE was set.
        val api = network.provideApiService(network.provideRetrofit(network.provideBaseUrl(), EventScribeApplication.getHttpClient()))
        repository = DataModuleLeadRepositoryFactory.provideLeadRepository(
            DataModule(), store, LeadServer(api), LeadScanPreferences(), HardCodedDataSourceImpl(),
            LeadInfoRepositoryImpl(LeadInfoLocalDataSource(database)), LeadExtraRepositoryImpl(LocationListRepository(database))
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun notesThatCannotReachTheServerAreStoredUnsynced() {
        // blockingAwait makes sure the lead is in the store before the server goes down.
        store.saveLead(LeadEntity().apply {
            eventId = "4242"; clientId = "11721"; leadAccountId = "501"; leadId = "1001"
        }).blockingAwait()
        server.stop()

        // blockingGet rethrows the failed upload, so the use case surfaces the network error.
        assertThrows(Exception::class.java) {
            UpdateNotesUseCase(repository).execute(UpdateNotesParams("501", "Call back on Monday")).blockingGet()
        }

        val kept = store.getLeadByAccountId("501").blockingGet()
        assertEquals("Call back on Monday", kept.notes)
        assertFalse(kept.isNotesSync)
        // The server recorded no notes request, yet the note is kept with isNotesSync false.
        assertEquals(0, server.records("leadNotes").size)
    }

    private fun lead(fn: String, ln: String?, org: String, state: String, stars: String, pos: String) = Lead().apply {
        // fulln2 joins first and last name. With no last name, trim removes the trailing space, so
        // "Cy" stays "Cy". accountID reuses the first name.
        this.fn = fn; this.ln = ln; fulln2 = "$fn ${ln ?: ""}".trim(); this.org = org; this.state = state
        this.stars = stars; this.pos = pos; accountID = fn
    }

    @Test
    fun leadsAreFilteredAndSortedByTheChosenFieldWithSectionHeaders() {
        val leads = listOf(
            lead("Zoe", "adams", "Beta Labs", "OH", "2", "Engineer"),
            lead("Anna", "Young", "Acme", "CA", "5", "Director"),
            lead("Bob", "Brown", "Acme", "NY", "3", "Buyer"),
            lead("Cy", null, "Cobalt", "CA", "5", "Analyst")
        )
        val filtered = GetFilteredLeadListUseCase(repository)
        fun by(field: String, text: String = "") = filtered.execute(FilteredLeadListParams(leads, field, text)).blockingGet()

        val byName = by("Name")
        // Sorting by name orders by last name ignoring case, so the lowercase "adams" comes first.
        // The lead with no last name is left out.
        assertEquals(listOf("Zoe", "Bob", "Anna"), byName.leads.map { it.fn })
        // Each side-index entry takes the first letter of its lead's first name and its position
        // in the sorted list.
        assertEquals(listOf("Z" to 0, "B" to 1, "A" to 2), byName.sideIndexEntries.map { it.title to it.position })
        assertEquals("Name", byName.categories["0"])
        // The four leads give three results, one per organization in alphabetical order, even
        // though two leads share "Acme".
        assertEquals(listOf("Acme", "Beta Labs", "Cobalt"), by("Org").leads.map { it.org })
        assertEquals(listOf("A" to 0, "B" to 1, "C" to 2), by("Org").sideIndexEntries.map { it.title to it.position })
        // By rating the result has one lead per distinct value, highest first. State gives one per
        // value, ascending.
        assertEquals(listOf("5", "3", "2"), by("Rating").leads.map { it.stars })
        assertEquals(listOf("CA", "NY", "OH"), by("State").leads.map { it.state })
        assertEquals(listOf("Analyst", "Buyer", "Director", "Engineer"), by("Title").leads.map { it.pos })
        // The text keeps only titles containing "er", so "Director" drops out.
        assertEquals(listOf("Buyer", "Engineer"), by("Title", "er").leads.map { it.pos })

        val acme = GetCategoryListUseCase(repository).execute(CategoryLeadListParams(leads, "Org", "Acme")).blockingGet()
        // Choosing the "Acme" category returns both of its leads, ordered by last name, and
        // reports "Name" as the selected category.
        assertEquals(listOf("Brown", "Young"), acme.leads.map { it.ln })
        assertEquals("Name", acme.selectedCategory)
        val fives = GetCategoryListUseCase(repository).execute(CategoryLeadListParams(leads, "Rating", "5")).blockingGet()
        // Of the two five-star leads, the one with no last name comes first.
        assertEquals(listOf("Cy", "Anna"), fives.leads.map { it.fn })
    }
}
