/*
 * Positive-button handler for the rate dialog: it closes the dialog, then opens the store page for
 * this app's own package name.
 */
package com.velnevio.mydefaultpname

import android.content.Context
import android.content.DialogInterface
import com.velnevio.mydefaultpname.navigation.EventLog

class RateAppClickListener(private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        EventLog.openPlayStore(context, context.packageName)
    }
}
