package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import android.view.View
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadTag

class TagClickListener(private val tagAdapter: LeadItemsSource, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        with(tagAdapter) {
            // The adapter keeps ids as strings while clicksSubject emits the Int id, so both forms
            // have to stay consistent.
            if (tagIds.contains((items[position] as LeadTag).id.toString())) {
                tagIds.remove((items[position] as LeadTag).id.toString())
            } else {
                tagIds.add((items[position] as LeadTag).id.toString())
            }
            clicksSubject.onNext((items[position] as LeadTag).id)
            // Redraws every row so the changed selection shows.
            notifyDataSetChanged()
        }
    }
}
