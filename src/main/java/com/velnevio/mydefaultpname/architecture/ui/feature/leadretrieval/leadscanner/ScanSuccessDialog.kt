/*
 * Fills the scan confirmation dialog when it is created. onCreate sets the layout, then writes the
 * message, name and organization into its text views.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.config.ConfigInfo

/** The confirmation of a scan in continuous mode: the message, the lead's name and organization, in the event's colour. */
class ScanSuccessDialog(
    context: Context,
    private val name: String?,
    private val organization: String?,
    private val message: String,
    private val config: ConfigInfo?
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.dialog_scan_success)
        val messageView = findViewById<TextView>(R.id.tv_scan_message)
        messageView.text = message
        // Color.BLACK is handed to StringUtils.parseColor as the fallback. A null config gives a
        // null colour string.
        messageView.setTextColor(StringUtils.parseColor(config?.navBgColor, Color.BLACK))
        // A null name or organization shows as empty text.
        findViewById<TextView>(R.id.tv_scan_name).text = name
        findViewById<TextView>(R.id.tv_scan_organization).text = organization
    }
}
