/*
 * Checks the database lead store that PresenterFactory returns. Leads are saved, found and edited
 * by event, client and account id, and per-part sync flags decide which leads the unsynced queries
 * return. A second test shows licence lookups failing until a licence matching the event, client
 * and account is added.
 */
package com.velnevio.mydefaultpname.di.presenter

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadLicenseException
import com.velnevio.mydefaultpname.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device's lead store, built as the component builds it (PresenterFactory over the app database). */
@RunWith(RobolectricTestRunner::class)
class LeadRetrievalRepositoryImplTest {

    /**
     * The cast throws if the factory gives another implementation.
     */
    private val store = PresenterFactory { AppDatabase.getInstance(RuntimeEnvironment.getApplication()) }.get()
            as LeadRetrievalRepositoryImpl

    /**
     * A lead with a server id counts as synced and one without does not. All four per-part sync
     * flags start true, so only the edits below mark notes or rating as unsynced.
     */
    private fun lead(account: String, serverId: String?) = LeadEntity().apply {
        eventId = "4242"; clientId = "11721"; leadAccountId = account; leadId = serverId
        lastName = "Lead $account"; sync = serverId != null
        isNotesSync = true; isRatingSync = true; isQuestionsSync = true; isTagsSync = true
    }

    @Test
    fun savesFindsAndUpdatesLeadsWithTheirSyncFlags() {
        store.saveLeads(listOf(lead("501", "1001"), lead("502", null))).blockingAwait()
        // Saving account 501 again replaces the earlier row: the event still holds 2 leads, and
        // the new last name is read back.
        store.saveLead(lead("501", "1001").apply { lastName = "Renamed" }).blockingAwait()

        val leads = store.getLeadsByEvent("4242", "11721").blockingGet()
        assertEquals(2, leads.size)
        assertEquals("Renamed", store.getLead("4242", "11721", "501").blockingGet().lastName)
        // 502, the lead without a server id, is the one that both the local-only and the unsynced
        // queries return.
        assertEquals(listOf("502"), store.fetchLocalLeads("4242", "11721").blockingGet().map { it.leadAccountId })
        assertEquals(listOf("502"), store.fetchUnSyncedLeads("4242", "11721").blockingGet().map { it.leadAccountId })
        assertTrue(store.getLeadsByEvent("4243", "11721").blockingGet().isEmpty())

        // The third argument becomes the notes sync flag. Passing false puts 501 among the
        // unsynced notes, while the rating saved with true stays out of the unsynced ratings.
        // Quotes inside notes are stored as given.
        store.updateNotes("501", "Call back \"Monday\"", false).blockingAwait()
        store.updateRating("501", 4, true).blockingAwait()
        val edited = store.getLeadByAccountId("501").blockingGet()
        assertEquals("Call back \"Monday\"", edited.notes)
        // The rating is stored as text.
        assertEquals("4", edited.rating)
        assertFalse(edited.isNotesSync)
        assertEquals(listOf("501"), store.fetchUnSyncedNotes("4242", "11721").blockingGet().map { it.leadAccountId })
        assertTrue(store.fetchUnSyncedRatings("4242", "11721").blockingGet().isEmpty())

        // Saving notes with true clears the unsynced state again.
        store.updateNotes("501", "Called", true).blockingAwait()
        assertTrue(store.fetchUnSyncedNotes("4242", "11721").blockingGet().isEmpty())
    }

    @Test
    fun licenceIsFoundOnlyForItsEventClientAndAccount() {
        // Before any licence is added, the lookup fails with NoLeadLicenseException instead of
        // returning an empty result.
        val missing = store.getLicense("4242", "11721", "900").test()
        missing.assertError(NoLeadLicenseException::class.java)

        store.addLicense(LeadRetrievalLicenseEntity().apply {
            eventId = "4242"; clientId = "11721"; accountId = "900"; licenseId = 77
        }).blockingAwait()
        assertEquals(77, store.getLicense("4242", "11721", "900").blockingGet().transform().licenseId)
        // A licence for event 4242 does not serve event 4243, even with the same client and
        // account.
        store.getLicense("4243", "11721", "900").test().assertError(NoLeadLicenseException::class.java)
    }
}
