package com.velnevio.mydefaultpname.adapters

import android.content.Context
import android.widget.ArrayAdapter

/** Text options of a pull-down; the row at blankPosition (the "nothing chosen" row) cannot be picked from the list. */
class SpinnerAdapter(context: Context, layoutRes: Int, options: List<String>, private val blankPosition: Int) :
    ArrayAdapter<String>(context, layoutRes, options) {

    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int): Boolean = position != blankPosition
}
