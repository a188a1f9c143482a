package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.AdapterView

/**
 * A share pull-down of a SINGLE_SELECT subpage: the blank row gives "", the first option "1" (share),
 * the second "0", into the share flag its tag names.
 */
class ShareSettingSpinnerListener(private val tag: String) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the blank row; every position past 1 gives "0".
        val value = when (position) {
            0 -> ""
            1 -> "1"
            else -> "0"
        }
        // Any tag other than these three sets no flag.
        when (tag) {
            "shareInfoWithAttendees" -> ProfileEditorActivity.setAccountShareFlag(value)
            "shareFavesWithAttendeees" -> ProfileEditorActivity.setAccountShareFavFlag(value)
            "shareInfoWithExhibitors" -> ProfileEditorActivity.setAccountShareCompaniesFlag(value)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
