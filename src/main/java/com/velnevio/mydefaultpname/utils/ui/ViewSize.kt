package com.velnevio.mydefaultpname.utils.ui

import android.view.View

/** Collapses the view to no width and no height, keeping its layout params' kind. */
fun View.setZeroSize() {
    // Requires layout params already set; setting them back makes the view lay out again.
    val params = layoutParams
    params.width = 0
    params.height = 0
    layoutParams = params
}
