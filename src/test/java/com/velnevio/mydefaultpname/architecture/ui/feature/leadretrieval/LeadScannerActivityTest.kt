package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.ScanSuccessDialog
import com.velnevio.mydefaultpname.config.BadgeSettings
import com.velnevio.mydefaultpname.config.LeadRetrieval
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The badge scanner: a badge's QR text looked up, saved and sent under the licence; refusals and unreadable codes. */
@RunWith(RobolectricTestRunner::class)
class LeadScannerActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    private val database = AppDatabase.getInstance(app)
    private lateinit var server: StandInServer
    private lateinit var controller: ActivityController<LeadScannerActivity>

    @Before
    fun setUp() {
        server = StandInServer.withExampleData().start()
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Badges read "  R-0042 |Kim": the registration id looked up among the event's app users.
        // An event without a navigation colour.
        storeLeadEvent(app) {
            leadRetrieval = LeadRetrieval(); navBgColor = ""
            // Spaces are removed before the "|" split. For example, "  R-0042 |Kim" becomes
            // "R-0042|Kim", and "R-0042" is then looked up in the RegID field.
            eventJson.badgeSettings = Gson().fromJson(
                """{"separator":"|","formatTokens":"@regID@|@firstname@","lookupField":"RegID","replacements":[{"find":" ","replaceWith":""}]}""",
                BadgeSettings::class.java
            )
        }
        database.getDao(AppUser::class.java).create(AppUser().apply {
            accountID = "501"; appEventID = "4242"; regID = "R-0042"; firstName = "Kim"; lastName = "Lee"; company = "Acme"
        })
    }

    @After
    fun tearDown() = server.stop()

    /** The scanner as the QR-scanner entry opens it, its lead config loaded. */
    private fun open(): LeadScannerActivity {
        EventLog.showQrScanner(app)
        val intent = shadowOf(app).nextStartedActivity
        controller = Robolectric.buildActivity(LeadScannerActivity::class.java, intent).setup()
        val screen = controller.get()
        settle { screen.tvTitle.text.isNotEmpty() }
        return screen
    }

    private fun scan(screen: LeadScannerActivity, text: String) =
        screen.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))

    /**
     * Returns null when no lead with account id 501 has been stored.
     */
    private fun storedLead() = database.getDao(LeadEntity::class.java).queryForEq("accountID", "501").singleOrNull()

    @Test
    fun scannedBadgeIsSavedSentUnderTheLicenceAndOpensTheLeadsProfile() {
        // The licence is stored before the screen opens, so the scan is sent under it.
        storeLicence(database, server)
        val screen = open()

        scan(screen, "  R-0042 |Kim")
        settle { shadowOf(screen).peekNextStartedActivity() != null }

        val sent = server.records("leads").single()
        // The four fields checked are the scanned user's account id and the licence, exhibitor and
        // staff ids.
        assertEquals(listOf("501", "77", "31", "41"), listOf(sent["accountIDuser"], sent["licenseID"], sent["exhibitorID"], sent["staffID"]))
        val kept = storedLead()!!
        // The stored row keeps the lead id that was sent. Its names come from the app user, as
        // "first last" and "last, first".
        assertEquals(sent["leadID"], kept.leadId)
        assertTrue(kept.sync)
        assertEquals(listOf("Kim", "Lee", "Kim Lee", "Lee, Kim", "Acme"),
            listOf(kept.firstName, kept.lastName, kept.fullName, kept.fullNameSort, kept.company))
        val profile = shadowOf(screen).nextStartedActivity
        assertEquals(LeadProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("501", profile.getStringExtra("LeadAccountID"))
    }

    @Test
    fun scanWithoutALicenceIsRefusedKeptUnsyncedAndQueued() {
        val screen = open()

        // No licence is stored, so the scan is refused with an alert. The lead is still stored
        // unsynced with one sync job queued, and the profile does not open.
        scan(screen, "R-0042|Kim")
        settle { ShadowAlertDialog.getLatestAlertDialog() != null }

        assertTrue(server.records("leads").isEmpty())
        assertFalse(storedLead()!!.sync)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("LeadScannedSyncWorker").get().size)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun unreadableOrUnknownBadgeShowsTheInvalidCodeMessageAndSendsNothing() {
        val screen = open()

        // An unknown registration id and an empty text each show the invalid-code toast, and
        // neither stores nor sends anything.
        scan(screen, "R-9999|Ana")
        assertEquals(app.getString(R.string.lr_invalid_qr_code_error), ShadowToast.getTextOfLatestToast())
        scan(screen, "")
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(server.records("leads").isEmpty())
        assertNull(storedLead())
    }

    @Test
    fun continuousScanModeConfirmsTheScanInsteadOfOpeningTheProfile() {
        storeLicence(database, server)
        // commit writes synchronously, so the screen reads continuous mode when it opens.
        StringUtils.getPreferences().edit().putBoolean("leadRetrievalScanMode", true).commit()
        val screen = open()

        scan(screen, "R-0042|Kim")
        settle { ShadowDialog.getLatestDialog() is ScanSuccessDialog }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, server.records("leads").size)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aScreenLeftBeforeScanningResumesKeepsTheCameraOffUntilItIsBack() {
        storeLicence(database, server)
        StringUtils.getPreferences().edit().putBoolean("leadRetrievalScanMode", true).commit()
        val screen = open()
        // Reads the scanner view's private result handler by reflection. Non-null means the
        // scanner is set to deliver results.
        val scanning = { ReflectionHelpers.getField<Any?>(screen.mScannerView, "mResultHandler") != null }

        scan(screen, "R-9999|Ana")
        // The screen is left right after a failed scan. The 5 s idle runs any delayed restart, and
        // the scanner must stay off while the screen is stopped.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(scanning())
        controller.restart().resume()
        assertTrue(scanning())

        scan(screen, "R-0042|Kim")
        settle { ShadowDialog.getLatestDialog() is ScanSuccessDialog }
        controller.pause().stop()
        // Stopping dismisses the success dialog, and the 3 s idle must not turn the scanner back
        // on.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(scanning())
    }
}
