/*
 * Shows the soft keyboard for the given EditText through the input method manager; SHOW_IMPLICIT
 * marks the request as not made directly by the user.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ShowKeyboardRunnable(private val activity: LeadProfileActivity,
                           private val editText: EditText): Runnable {

    override fun run() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
