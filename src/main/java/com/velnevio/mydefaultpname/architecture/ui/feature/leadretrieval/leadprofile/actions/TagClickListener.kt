package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import android.view.View
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadTag

class TagClickListener(private val tagAdapter: LeadItemsSource, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        with(tagAdapter) {
            // The adapter keeps ids as strings while clickSubject emits the Int id, so both forms
            // have to stay consistent.
            if (selectedTags.contains((items[position] as LeadTag).id.toString())) {
                selectedTags.remove((items[position] as LeadTag).id.toString())
            } else {
                selectedTags.add((items[position] as LeadTag).id.toString())
            }
            clickSubject.onNext((items[position] as LeadTag).id)
            // Redraws every row so the changed selection shows.
            notifyDataSetChanged()
        }
    }
}
