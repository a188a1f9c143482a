/*
 * Re-filters the leads on every change of the search text and switches the clear icon on or off.
 * Only afterTextChanged does anything; the other two callbacks are required by TextWatcher. The
 * text is stored on the activity before the filtered load is requested. Clearing through
 * ClearButtonTouchListener empties the text, which runs this method again and removes the icon.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.velnevio.HOPA.R

class SearchTextWatcher  constructor(private val activity: LeadListActivity, private val touchListener: View.OnTouchListener) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


    }

    override fun afterTextChanged(s: Editable?) {

        // In category mode the category's leads are filtered by categoryFilterBy, otherwise all
        // leads by selectedCategory; the !! requires the matching key to be set before any typing.
        if (activity.inCategory) {
            activity.categorySearchText = s.toString()
            activity.viewModel.loadFilteredLeadList(activity.categoryLeads, activity.categoryFilterBy!!, activity.categorySearchText ?: "")
        } else {
            activity.searchText = s.toString()
            activity.viewModel.loadFilteredLeadList(activity.leads, activity.selectedCategory!!, activity.searchText ?: "")
        }

        // The close icon and the clear listener are set and removed together, which is what lets
        // ClearButtonTouchListener read drawable index 2.
        if (s.toString().isNotEmpty()) {
            activity.edtSearch.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(activity, R.drawable.ic_btn_search),
                null, ContextCompat.getDrawable(activity, R.drawable.ic_close), null
            )

            activity.edtSearch
                .setOnTouchListener(touchListener)
        } else {
            activity.edtSearch.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(activity, R.drawable.ic_btn_search),
                null, null, null
            )

            activity.edtSearch.setOnTouchListener(null)
        }
    }
}
