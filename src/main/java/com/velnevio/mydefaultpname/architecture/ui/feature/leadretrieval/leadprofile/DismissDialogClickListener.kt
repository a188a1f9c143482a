/*
 * Click listener that closes the AlertDialog it was built with, whichever view is clicked.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(private val alertDialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View) {
        alertDialog.dismiss()
    }
}
