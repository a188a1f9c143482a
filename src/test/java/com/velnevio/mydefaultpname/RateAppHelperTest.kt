/*
 * Checks RateAppHelper.showRateDialogIfNeeded against reporting rows stored for event 4242 and
 * thresholds taken from the config's rateAppProps. The rows are added step by step, with prompt()
 * called between steps, so the dialog appears only at the step that meets the last threshold.
 */
package com.velnevio.mydefaultpname

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.reporting.ReportingClient
import com.velnevio.mydefaultpname.reporting.ReportingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The rate prompt: hidden below the config's usage thresholds, shown once they are all reached, and only once a client. */
@RunWith(RobolectricTestRunner::class)
class RateAppHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun record(type: String, extra: String? = null) =
        ReportingClient(app).add(ReportingData().apply { appEventId = "4242"; dataType = type; extraData = extra })

    @Test
    fun shownOnceWhenUsageTimeLaunchesAndActionsAreReached() {
        val account = AccountDetails().apply { appClientID = "11721"; appEventID = "4242" }
        // The three @@@-separated values are read as usage seconds, launches and actions.
        // 400+200=600 s and two launches are met, but one tap is not yet two.
        val config = ConfigInfo().apply { rateAppProps = "600@@@2@@@2" }
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun prompt(): AlertDialog? {
            // Reset first, so the latest dialog can only come from this call.
            ShadowAlertDialog.reset()
            RateAppHelper.showRateDialogIfNeeded(account, config, AppDatabase.getInstance(app), screen)
            return ShadowAlertDialog.getLatestAlertDialog()
        }
        record("ActiveTime", "400"); record("ActiveTime", "200"); record("AppLaunch"); record("AppLaunch"); record("ItemTapped")
        assertNull(prompt())

        record("ItemTapped")
        val dialog = prompt()!!
        assertEquals("Rate Our App", shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=${app.packageName}", shadowOf(screen).nextStartedActivity.dataString)
        // Once shown and confirmed, the prompt stays hidden even though the counts still meet the
        // thresholds.
        assertNull(prompt())
    }
}
