package com.velnevio.mydefaultpname.attendees

import android.view.View
import android.widget.EditText

/**
 * Puts the address prefix into an empty field when it gains focus, so only the handle is typed,
 * and clears the field again when it loses focus holding nothing but the prefix.
 */
class UrlPrefixFocusListener(private val prefix: String) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Throws ClassCastException if the listener is set on anything but an EditText.
        val field = view as EditText
        val text = field.text.toString()
        if (hasFocus && text.isEmpty()) {
            field.setText(prefix)
            // Puts the cursor after the prefix so typing appends the handle. For example, a
            // 20-character prefix leaves the cursor at 20.
            field.setSelection(prefix.length)
        } else if (!hasFocus && text == prefix) {
            field.setText("")
        }
    }
}
