package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.ProfileLocations.State
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The lead edit screen as the lead profile opens it: the lead's fields, the country's states, the edit stored and sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeadScreensApp::class)
class LeadEditActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    private val server = StandInServer.withExampleData().start()
    private val store = LeadStore(AppDatabase.getInstance(app))

    @After
    fun tearDown() = server.stop()

    /** Lead 501 (server lead 1001) of Canada/Ontario, opened with the profile's "LeadAccountID" extra. */
    private fun openLead(): LeadEditActivity {
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        storeLeadEvent(app) {}
        val countries = AppDatabase.getInstance(app).getDao<Dao<Country, Int>, Country>(Country::class.java)
        mapOf("Canada" to listOf("Ontario", "Quebec"), "United States" to listOf("Ohio", "Texas")).forEach { (name, names) ->
            countries.create(Country().apply { countryName = name; states = names.map { State().apply { stateName = it } } })
        }
        store.saveLead(LeadEntity().apply {
            eventId = "4242"; clientId = "11721"; leadAccountId = "501"; leadId = "1001"; sync = true
            firstName = "Ann"; lastName = "Lee"; company = "Acme"; country = "Canada"; state = "Ontario"; photoUrl = "file:///no/photo.jpg"
        }).blockingAwait()
        val screen = Robolectric.buildActivity(LeadEditActivity::class.java,
            Intent(app, LeadEditActivity::class.java).putExtra("LeadAccountID", "501")).setup().get()
        settle { screen.state_et.text.toString() == "Ontario" }
        return screen
    }

    private fun stored() = store.getLeadByAccountId("501").blockingGet()

    @Test
    fun editedLeadWithItsPhotoDeletedIsStoredAndSent() {
        server.add("leads", mapOf("leadID" to "1001", "eventID" to "4242"))
        val screen = openLead()
        assertEquals(listOf("Ann", "Lee", "Acme", "Canada"),
            listOf(screen.first_name_et, screen.last_name_et, screen.organization_et, screen.country_et).map { it.text.toString() })
        val save = screen.findViewById<View>(R.id.btnSave)
        assertEquals(View.GONE, save.visibility)

        screen.organization_et.setText("Acme Labs")
        screen.attendeePhotoIV.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals(View.VISIBLE, save.visibility)
        save.performClick()
        settle { stored().company == "Acme Labs" && stored().sync }

        val sent = server.records("leadProfiles").single()
        assertEquals(listOf("1001", "Acme Labs", "1"), listOf(sent["leadID"], sent["org"], sent["PhotoDeleteFlag"]))
        assertEquals(listOf(null, "1"), listOf(stored().photoUrl, stored().photoDeleteFlag))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("501", shadowOf(screen).resultIntent.getStringExtra("LeadAccountID"))
    }

    @Test
    fun editTheServerRefusesStaysUnsyncedWithItsSyncQueued() {
        val screen = openLead()
        screen.first_name_et.setText("Anne")
        screen.findViewById<View>(R.id.btnSave).performClick()
        val work = WorkManager.getInstance(app)
        settle { work.getWorkInfosByTag("LeadProfileSyncWorker").get().isNotEmpty() }

        assertEquals(listOf("Anne", "Anne Lee"), listOf(stored().firstName, stored().fullName))
        assertFalse(stored().sync)
        assertEquals(1, work.getWorkInfosByTag("LeadProfileSyncWorker").get().size)
    }

    @Test
    fun anotherCountryBringsItsStatesAndDropsTheOldState() {
        val screen = openLead()
        screen.countrySpinner.setSelection(1)
        settle { screen.stateSpinner.adapter.getItem(0) == "Ohio" }

        assertEquals(listOf("United States", ""), listOf(screen.country_et.text.toString(), screen.state_et.text.toString()))
        assertEquals(2, screen.stateSpinner.adapter.count)
    }
}
