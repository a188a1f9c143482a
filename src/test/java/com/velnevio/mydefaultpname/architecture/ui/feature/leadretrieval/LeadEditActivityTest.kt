package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The lead edit screen as the lead profile opens it: the lead's fields, the country's states, the edit stored and sent. */
@RunWith(RobolectricTestRunner::class)
class LeadEditActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    private val server = StandInServer.withExampleData().start()
    private val store = LeadStore(AppDatabase.getInstance(app))

    @After
    fun tearDown() = server.stop()

    /** Lead 501 (server lead 1001) of Ontario in Canada or the given country, opened with the profile's "LeadAccountID" extra. */
    private fun openLead(leadCountry: String? = "Canada", config: ConfigInfo.() -> Unit = {}): LeadEditActivity {
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        // The test WorkManager has to be in place before the screen can queue sync work; queued
        // jobs can then be looked up by tag.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        storeLeadEvent(app) { config() }
        store.saveLead(LeadEntity().apply {
            eventId = "4242"; clientId = "11721"; leadAccountId = "501"; leadId = "1001"; sync = true
            // This photo URL is what the second edit in the first test deletes.
            firstName = "Ann"; lastName = "Lee"; company = "Acme"; country = leadCountry; state = "Ontario"; photoUrl = "file:///no/photo.jpg"
        }).blockingAwait()
        return editLead()
    }

    private fun editLead(): LeadEditActivity {
        val screen = Robolectric.buildActivity(LeadEditActivity::class.java,
            Intent(app, LeadEditActivity::class.java).putExtra("LeadAccountID", "501")).setup().get()
        // The screen fills its spinners asynchronously, so settle waits until the state spinner
        // has an adapter.
        settle { screen.stateSpinner.adapter != null }
        return screen
    }

    private fun stored() = store.getLeadByAccountId("501").blockingGet()

    @Test
    fun editedLeadIsStoredAndSentAtOnceThenWithItsPhotoDeleted() {
        // Makes server lead 1001 known so this save is accepted; the refused-save test leaves this
        // out.
        server.add("leads", mapOf("leadID" to "1001", "eventID" to "4242"))
        val screen = openLead()
        assertEquals(listOf("Ann", "Lee", "Acme", "Canada"),
            listOf(screen.first_name_et, screen.last_name_et, screen.organization_et, screen.country_et).map { it.text.toString() })
        val save = screen.findViewById<View>(R.id.btnSave)
        // The save button starts hidden before any edit.
        assertEquals(View.GONE, save.visibility)

        screen.organization_et.setText("Acme Labs")
        save.performClick()
        // The save is sent directly by the screen, and the stored row ends up marked synced.
        settle { server.records("leadProfiles").isNotEmpty() && stored().sync }
        val sent = server.records("leadProfiles").single()
        // PhotoDeleteFlag is "0" because the photo was left alone.
        assertEquals(listOf("1001", "Acme Labs", "0"), listOf(sent["leadID"], sent["org"], sent["PhotoDeleteFlag"]))
        assertEquals(listOf("Acme Labs", true), listOf(stored().company, stored().sync))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("501", shadowOf(screen).resultIntent.getStringExtra("LeadAccountID"))

        // A second screen over the same lead, which now carries the saved company.
        val again = editLead()
        again.attendeePhotoIV.performClick()
        // Item 0 of the photo dialog is expected to delete the photo and reveal the save button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val saveAgain = again.findViewById<View>(R.id.btnSave)
        assertEquals(View.VISIBLE, saveAgain.visibility)
        saveAgain.performClick()
        settle { server.records("leadProfiles").size == 2 && stored().sync }
        assertEquals("1", server.records("leadProfiles")[1]["PhotoDeleteFlag"])
        // Deleting clears photoUrl and stores flag "1", and the row is marked synced again.
        assertEquals(listOf(null, "1", true), listOf(stored().photoUrl, stored().photoDeleteFlag, stored().sync))
    }

    @Test
    fun editTheServerRefusesStaysUnsyncedWithItsSyncQueued() {
        // Without server.add, lead 1001 is unknown to the server, so the save is refused.
        val screen = openLead()
        screen.first_name_et.setText("Anne")
        screen.findViewById<View>(R.id.btnSave).performClick()
        val work = WorkManager.getInstance(app)
        settle { work.getWorkInfosByTag("LeadProfileSyncWorker").get().isNotEmpty() }

        // fullName is rebuilt from the edited first name and the unchanged last name.
        assertEquals(listOf("Anne", "Anne Lee"), listOf(stored().firstName, stored().fullName))
        assertFalse(stored().sync)
        // Exactly one profile sync job is queued to retry the push.
        assertEquals(1, work.getWorkInfosByTag("LeadProfileSyncWorker").get().size)
    }

    @Test
    fun anEventWithoutANavigationColourStillShowsTheLead() {
        // An empty navBgColor must not stop the lead's fields from showing.
        assertEquals("Ann", openLead { navBgColor = "" }.first_name_et.text.toString())
    }

    @Test
    fun leadWithoutACountryOpensAtThePromptAndAChosenCountryBringsItsStates() {
        val screen = openLead(null)
        // With no country both text fields stay empty and the country spinner sits at its prompt,
        // position 0.
        assertEquals(listOf("", ""), listOf(screen.country_et.text.toString(), screen.state_et.text.toString()))
        assertEquals(0, screen.countrySpinner.selectedItemPosition)

        // Position 1 is expected to be United States, whose states then load asynchronously.
        screen.countrySpinner.setSelection(1)
        settle { screen.stateSpinner.adapter.count > 0 }
        assertEquals("United States", screen.country_et.text.toString())
        // The state list starts with its own prompt before the first state.
        assertEquals(listOf("Select a State...", "Alabama"), (0..1).map { screen.stateSpinner.adapter.getItem(it) })
    }
}
