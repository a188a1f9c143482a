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

    /**
     * Every edit reruns the filter; with no category selected the whole lead list is searched,
     * otherwise only the category list.
     */
    override fun afterTextChanged(s: Editable?) {

        if (!activity.showingAllLeads) {
            activity.categorySearchText = s.toString()
            // categoryFilterBy must be set whenever a category is shown, or this throws.
            activity.viewModel.getFilteredLeadListData(activity.categoryLeadList, activity.categoryFilterBy!!, activity.categorySearchText ?: "")
        } else {
            activity.searchText = s.toString()
            activity.viewModel.getFilteredLeadListData(activity.leadList, activity.filterBy, activity.searchText ?: "")
        }

        // The close icon and its touch listener are attached together so a tap can never land on a
        // missing end drawable.
        if (s.toString().isNotEmpty()) {
            activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(activity, R.drawable.ic_btn_search),
                null, ContextCompat.getDrawable(activity, R.drawable.ic_close), null
            )

            activity.searchEditText
                .setOnTouchListener(touchListener)
        } else {
            activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(activity, R.drawable.ic_btn_search),
                null, null, null
            )

            // Removing the listener when the text is empty keeps ClearButtonTouchListener from
            // reading a null drawable.
            activity.searchEditText.setOnTouchListener(null)
        }
    }
}
