package com.velnevio.mydefaultpname.sessions

import android.view.View
import android.widget.ImageView
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationImageBinder
import com.velnevio.mydefaultpname.recycler.RecyclerBinder

/**
 * A row's bookmark icon: presentation rows get the presentation's icon and toggle; session rows
 * (no presentation id) are not bookmarked themselves and show none.
 */
class SessionImageBinder(private val presentationBinder: PresentationImageBinder, private val imageLoader: ImageLoader) :
    RecyclerBinder<PresentationData, ImageView> {

    override fun bindView(item: PresentationData, view: ImageView, position: Int) {
        // Rows are recycled, so a pending load, the icon and the click of a former presentation
        // row must be cleared here.
        if (item.id == null) {
            imageLoader.cancelDisplay(view)
            view.setImageDrawable(null)
            view.setOnClickListener(null)
            // INVISIBLE, not GONE, so the icon's space is still taken.
            view.visibility = View.INVISIBLE
        } else {
            // This must be set back, since the view may come from a session row.
            view.visibility = View.VISIBLE
            presentationBinder.bindView(item, view, position)
        }
    }
}
