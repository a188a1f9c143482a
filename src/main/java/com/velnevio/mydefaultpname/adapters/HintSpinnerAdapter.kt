package com.velnevio.mydefaultpname.adapters

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Text options of a pull-down; the row at blankPosition (the "nothing chosen" row, or a slot for a
 * value outside the options) cannot be picked from the list, unless pickableWhenFilled is set and
 * the row holds text.
 */
class HintSpinnerAdapter(
    context: Context,
    layoutRes: Int,
    private val options: List<String>,
    private val blankPosition: Int,
    private val pickableWhenFilled: Boolean = false
) : ArrayAdapter<String>(context, layoutRes, options) {

    /**
     * Returning false makes the list ask isEnabled for each row.
     */
    override fun areAllItemsEnabled(): Boolean = false

    /**
     * With pickableWhenFilled set, an empty row at blankPosition still cannot be picked.
     */
    override fun isEnabled(position: Int): Boolean =
        position != blankPosition || (pickableWhenFilled && options[position].isNotEmpty())
}
