package com.velnevio.mydefaultpname.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.presenters.PosterPresenter

/**
 * Presenter rows in the given layout: photo (list_icon, hidden without one), full name
 * (list_content) and organisation (list_subhead). [labelId] and [rowType] name the list kind
 * (poster presenters: label 4, type 101) and do not change the rows.
 */
class PresenterRowAdapter(
    context: Context,
    private val layout: Int,
    presenters: List<PosterPresenter>,
    val labelId: Int,
    val rowType: Int,
    private val imageOptions: ImageOptions
) : ArrayAdapter<PosterPresenter>(context, layout, presenters) {
    /**
     * One loader per adapter, shared by all its rows.
     */
    private val imageLoader = ImageLoader()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reused rows keep their old content, so every view below is set on each call.
        val row = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        // Every position is expected to hold a presenter.
        val presenter = getItem(position)!!.getPresenterData()
        row.findViewById<TextView>(R.id.list_content).text =
            presenter.fulln ?: listOfNotNull(presenter.fn, presenter.ln).joinToString(" ")
        row.findViewById<TextView>(R.id.list_subhead).text = presenter.org.orEmpty()
        val photo = row.findViewById<ImageView>(R.id.list_icon)
        // Visibility is set both ways because rows are reused.
        if (presenter.photo.isNullOrEmpty()) {
            photo.visibility = View.GONE
        } else {
            photo.visibility = View.VISIBLE
            // The base path is prefixed to the file name, e.g. "img/" + "a.jpg" gives "img/a.jpg".
            // With no base, the file name is used alone.
            imageLoader.displayImage(photo, presenter.photoUrl.orEmpty() + presenter.photo, imageOptions)
        }
        return row
    }
}
