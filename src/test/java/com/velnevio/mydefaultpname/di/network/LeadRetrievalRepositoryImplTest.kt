/*
 * Builds the network lead source through the same factories the component uses and runs it against
 * a StandInServer, started with example data for each test and stopped after it. setUp writes the
 * host override preference to the server's address before the Retrofit factory is created. It then
 * passes the API service to ServiceBindingFactory and casts the result. The plain name
 * LeadRetrievalRepositoryImpl is this package's network class, while the alias LeadStore is the
 * presenter package's database store; the licensed test uses both.
 */
package com.velnevio.mydefaultpname.di.network

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.storeLicence
import com.velnevio.mydefaultpname.core.data.module.NetworkModule
import com.velnevio.mydefaultpname.core.data.module.NetworkModuleApiServiceFactory
import com.velnevio.mydefaultpname.core.data.module.NetworkModuleBaseUrlFactory
import com.velnevio.mydefaultpname.core.data.module.NetworkModuleRetrofitFactory
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** The lead server source, built as the component builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LeadRetrievalRepositoryImplTest {

    private lateinit var server: StandInServer
    private lateinit var remote: LeadRetrievalRepositoryImpl

    @Before
    fun setUp() {
        server = StandInServer.withExampleData().start()
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        val module = NetworkModule()
        val retrofit = NetworkModuleRetrofitFactory(module, NetworkModuleBaseUrlFactory(module)) {
            EventScribeApplication.getHttpClient()
        }
        // The cast throws if the binding yields another implementation.
        remote = ServiceBindingFactory(NetworkModuleApiServiceFactory(module, retrofit)).get() as LeadRetrievalRepositoryImpl
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Every push sends the same fixed lead values, and only the licence id changes between tests.
     */
    private fun push(licenseId: Int) =
        remote.sendLeadData("4242", 31, "900", 41, "device-1", "Pixel", 501, licenseId, "guid-1", "2026-12-13 09:30")

    @Test
    fun licensedPushIsStoredAndListedBackWithItsNotes() {
        val store = LeadStore(AppDatabase.getInstance(RuntimeEnvironment.getApplication()))
        // storeLicence must run first, because getLicense on the local store fails with
        // NoLeadLicenseException while no licence row exists.
        storeLicence(AppDatabase.getInstance(RuntimeEnvironment.getApplication()), server)

        val licenseId = store.getLicense("4242", "11721", "900").blockingGet().licenseId
        val pushed = push(licenseId).blockingGet()
        assertEquals(1, pushed.status)
        val leadId = pushed.leadId.toString()
        // updateNotes yields the raw response body, which is checked only for a marker text the
        // server returns.
        assertTrue(remote.updateNotes(leadId, "4242", 31, 41, "Wants a demo", "device-1").blockingGet().string()
            .contains("Quillborne"))

        // toLeadEntities maps the reply to local lead rows for the event and client. single()
        // fails unless exactly one lead is listed, so the push made exactly one entry.
        val listed = remote.getLeadList("4242", "11721", 31, 41, "device-1").blockingGet()
            .toLeadEntities("4242", "11721").single()
        assertEquals(leadId, listed.leadId)
        // The account id sent as the number 501 comes back as the text 501.
        assertEquals("501", listed.leadAccountId)
        assertEquals("Wants a demo", listed.notes)
        assertEquals("2026-12-13 09:30", listed.dateScanned)
    }

    @Test
    fun pushWithoutALicenceOfTheServerIsRefused() {
        // Licence id -1 is refused with HTTP 403 and the server stores no lead, so the list comes
        // back empty.
        val error = assertThrows(HttpException::class.java) { push(-1).blockingGet() }
        assertEquals(403, error.code())
        assertTrue(server.records("leads").isEmpty())
        assertTrue(remote.getLeadList("4242", "11721", 31, 41, "device-1").blockingGet().leadData.isEmpty())
    }

    @Test
    fun licenceRequestIsRefused() {
        // The refusal arrives as a normal reply with status 0 and an error message, and
        // transform() turns it into a licence whose id is 0.
        val answer = remote.fetchLicense("4242", "11721", 31, "900", 41, "device-1", "Pixel").blockingGet()
        assertEquals(0, answer.status)
        assertEquals(0, answer.transform().licenseId)
        assertEquals("No lead retrieval licence is available for this device.", answer.errorMessage)
    }
}
