/*
 * Decides whether to ask the user to rate the app and, if so, shows a non-cancelable dialog once
 * per client ID. Thresholds come from the config string. They are compared with usage figures that
 * ReportingStats computes from the account and the database.
 */
package com.velnevio.mydefaultpname

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.reporting.ReportingStats

object RateAppHelper {
    @JvmStatic
    fun showRateDialogIfNeeded(
        accountDetails: AccountDetails,
        configInfo: ConfigInfo,
        databaseHelper: AppDatabase,
        context: Context
    ) {
        var showRateDialog = false
        // The preference holds the client ID that last saw the dialog, so a matching ID skips it.
        if (accountDetails.appClientID != StringUtils.getVal("rateAppShowed")) {
            val props = configInfo.rateAppProps.orEmpty()
            if (StringUtils.isNotEmpty(props)) {
                // Thresholds are given as three values separated by "@@@".
                val rateProps = props.split("@@@")
                // Any other part count shows nothing. For "600@@@5@@@10", usage time must reach
                // 600, launches 5 and actions 10; a non-numeric part throws NumberFormatException.
                if (rateProps.size == 3) {
                    val data = HashMap<String, String?>()
                    data["appClientID"] = accountDetails.appClientID
                    data["appEventID"] = accountDetails.appEventID
                    val stats = ReportingStats(accountDetails, databaseHelper)
                    showRateDialog = stats.usageTime() >= rateProps[0].toLong() &&
                            stats.launchCount() >= rateProps[1].toInt() &&
                            stats.actionCount() >= rateProps[2].toInt()
                }
            }
        }
        if (showRateDialog) {
            val dialog = AlertDialog.Builder(context).create()
            dialog.setTitle("Rate Our App")
            dialog.setMessage("Please take a moment and rate our app on Google's Play Store.")
            dialog.setCancelable(false)
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", RateAppClickListener(context))
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", DismissClickListener.INSTANCE)
            dialog.setIcon(R.drawable.ic_rate_dialog)
            dialog.show()
            // Recorded as soon as the dialog is shown, whichever button is later pressed.
            StringUtils.putPreference("rateAppShowed", accountDetails.appClientID)
        }
    }
}
