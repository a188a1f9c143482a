/*
 * Drives the lead settings screen under Robolectric against a StandInServer that starts for each
 * test, with the app's host override preference pointed at it. Each test stores the lead event
 * with a licence count through open, builds the activity, then uses settle to wait for posted
 * background results before checking the licence radios, the licence frame and the stored
 * scan-mode preference.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import com.google.gson.Gson
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings.LeadSettingsActivity
import com.velnevio.mydefaultpname.config.LeadRetrieval
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The lead settings: the licence radio over the stored licence and the server, the scan-mode switch. */
@RunWith(RobolectricTestRunner::class)
class LeadSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.withExampleData().start()
        // The host override sends the app's HTTP calls to this test's server, and the fixed
        // ANDROID_ID gives the device a known identifier.
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * licenseCount goes into the config's licenseInfo JSON; the activity is built only after
     * storeLeadEvent, so it finds this config and the signed-in staff account when it is created.
     */
    private fun open(licenseCount: Int): LeadSettingsActivity {
        storeLeadEvent(app) {
            leadRetrieval = Gson().fromJson("""{"licenseInfo":{"licenseCount":$licenseCount}}""", LeadRetrieval::class.java)
        }
        return Robolectric.buildActivity(LeadSettingsActivity::class.java, Intent(app, LeadSettingsActivity::class.java)).setup().get()
    }

    @Test
    fun storedLicenceIsShownAndTheScanModeTapIsStored() {
        // blockingAwait waits for the row, so the screen finds the stored licence on its first
        // load even though the count is 0.
        LeadStore(AppDatabase.getInstance(app)).addLicense(LeadRetrievalLicenseEntity().apply {
            eventId = "4242"; clientId = "11721"; accountId = "900"; licenseId = 77
        }).blockingAwait()
        val screen = open(licenseCount = 0)
        settle { screen.leadGetLicenseLicenseRadio.isChecked && screen.leadScanModeScanToProfileRadio.isChecked }
        assertTrue(screen.leadGetLicenseLicenseRadio.isChecked)
        // the checked choice in the event's navigation colour
        assertEquals(Color.parseColor("#1A4C8B"), screen.leadGetLicenseLicenseRadio.currentTextColor)
        assertEquals(View.GONE, screen.leadGetLicenseFrameLayout.visibility)

        // Picking continuous scan stores true under leadRetrievalScanMode; settle waits for the
        // preference and the radio change together.
        screen.leadScanModeContinuousScanRadio.performClick()
        settle { StringUtils.getPreferences().getBoolean("leadRetrievalScanMode", false) && !screen.leadScanModeScanToProfileRadio.isChecked }
        assertTrue(StringUtils.getPreferences().getBoolean("leadRetrievalScanMode", false))
        assertTrue(screen.leadScanModeContinuousScanRadio.isChecked)
    }

    @Test
    fun claimingALicenceTheServerRefusesLeavesTheDeviceUnlicensed() {
        // With two licences available and none stored, the screen starts on the no-licence choice
        // and shows the licence frame.
        val screen = open(licenseCount = 2)
        settle { screen.leadGetLicenseNoLicenseRadio.isChecked }
        assertEquals(View.VISIBLE, screen.leadGetLicenseFrameLayout.visibility)

        // Nothing is put in the server's licence store here, so the claim is refused: a row with
        // licenseId 0 is still written and the radio falls back to no-licence, which is why settle
        // waits on both.
        screen.leadGetLicenseLicenseRadio.performClick()
        val licences = AppDatabase.getInstance(app).getDao(LeadRetrievalLicenseEntity::class.java)
        settle { licences.countOf() > 0 && screen.leadGetLicenseNoLicenseRadio.isChecked }
        assertEquals(listOf(0), licences.queryForAll().map { it.licenseId })
        assertTrue(screen.leadGetLicenseNoLicenseRadio.isChecked)
        assertFalse(screen.leadGetLicenseLicenseRadio.isChecked)
    }
}
