/*
 * Gives grid items their span widths: any non-tag item takes 100 spans, and a tag's width grows
 * with the length of its name, using a different factor for each length band.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadTag
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadItemsSource

internal class LeadSpanSizeLookup(private val adapterItems: LeadItemsSource) :
        GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if (adapterItems.items[position] is LeadTag) {
            val nameLength = (adapterItems.items[position] as LeadTag).name.length
            // Branch order matters: names of 26–30 chars use 2.6 per char (28 → 73), 2–4 use 5.5
            // (3 → 17), 5–7 use 3.6, 8–12 use 3.2 (10 → 32), and 13–25 use 2.8.
            when {
                nameLength > 30 -> 90
                nameLength < 2 -> 16
                nameLength > 25 -> Math.round(nameLength * 2.6).toInt()
                nameLength < 5 -> Math.round(nameLength * 5.5).toInt()
                nameLength < 8 -> Math.round(nameLength * 3.6).toInt()
                nameLength < 13 -> Math.round(nameLength * 3.2).toInt()
                else -> Math.round(nameLength * 2.8).toInt()
            }
        } else {
            100
        }
    }
}
