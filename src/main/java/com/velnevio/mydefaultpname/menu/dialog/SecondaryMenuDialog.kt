package com.velnevio.mydefaultpname.menu.dialog

import android.app.AlertDialog
import android.content.Context
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson

/** The popups of a menu's buttons, for the screen's event, account and scan type. */
class SecondaryMenuDialog {

    /**
     * Made per screen with its context. Each show() builds a new dialog, so the same button can
     * open its popup again after it is dismissed.
     */
    class Builder(private val context: Context) {
        private var conference: Conference? = null
        private var leadDomainModel: AccountDetails? = null
        private var scanInfo: String? = null

        fun setConference(conference: Conference) = apply { this.conference = conference }
        fun setLeadDomainModel(leadDomainModel: AccountDetails) = apply { this.leadDomainModel = leadDomainModel }
        /**
         * Nullable, unlike the other setters: a screen without a scan type may pass null.
         */
        fun setScanInfo(scanInfo: String?) = apply { this.scanInfo = scanInfo }

        /** The button's popup: its title and body with an OK button. */
        fun show(button: SecondaryMenuJson.Button): AlertDialog = AlertDialog.Builder(context)
            .setTitle(button.popUpTitle)
            .setMessage(button.popUpBody)
            .setPositiveButton(context.getString(R.string.button_ok), null)
            .show()
    }
}
