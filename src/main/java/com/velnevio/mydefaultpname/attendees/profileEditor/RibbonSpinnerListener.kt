package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.AdapterView
import com.google.android.material.card.MaterialCardView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import android.graphics.Color

/**
 * A ribbon selector: the ribbon picked replaces the one this selector held in the activity's
 * selected ribbons (the placeholder holds none); the card takes the page's heading colour while
 * a ribbon is picked.
 */
class RibbonSpinnerListener(
    ribbons: List<Ribbon>,
    initialIndex: Int,
    private val selectorLayout: View,
    private val page: ProfileEditorData.Page,
    private val activity: ProfileEditorActivity
) : AdapterView.OnItemSelectedListener {
    /**
     * Starts as the ribbon at initialIndex, so the first selection the spinner reports for that
     * row changes nothing; an index out of range holds the placeholder.
     */
    private var heldId: Int = ribbons.getOrNull(initialIndex)?.id ?: -1

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val ribbon = parent.getItemAtPosition(position) as Ribbon
        val selected = ProfileEditorActivity.getSelectedRibbons(activity)
        // Picking the held ribbon again leaves the set and the card colour as they are.
        if (ribbon.id == heldId) return
        // Removing "-1" does nothing, since the placeholder is never added.
        selected.remove(heldId.toString())
        if (ribbon.id != -1) selected.add(ribbon.id.toString())
        heldId = ribbon.id
        val colour = if (ribbon.id == -1) page.headingFgHexColor else page.headingBgHexColor
        selectorLayout.findViewById<MaterialCardView>(R.id.mcv).setCardBackgroundColor(StringUtils.parseColor(colour, Color.TRANSPARENT))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
