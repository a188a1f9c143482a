/*
 * The closed spinner and its drop-down rows both go through row(). row() reuses or inflates a row
 * layout and sets its text to the ribbon's name or to the prompt.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

/** The ribbons of a selector by name; the placeholder row (id -1) shows the prompt. */
class RibbonAdapter(context: Context, private val layoutRes: Int, ribbons: MutableList<Ribbon>, private val prompt: String) :
    ArrayAdapter<Ribbon>(context, layoutRes, ribbons) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = row(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = row(position, convertView, parent)

    private fun row(position: Int, convertView: View?, parent: ViewGroup): View {
        // The root of the row layout must be a TextView, or this cast throws.
        val view = (convertView ?: LayoutInflater.from(context).inflate(layoutRes, parent, false)) as TextView
        val ribbon = getItem(position)
        // A position with no item shows the prompt too, the same as the placeholder ribbon.
        view.text = if (ribbon == null || ribbon.id == -1) prompt else ribbon.name
        return view
    }
}
