package com.velnevio.mydefaultpname.utils.ui

import android.view.View

object LayoutUtils {

    /** Gives the view this width in pixels, keeping its other layout parameters. */
    @JvmStatic
    fun setWidth(view: View, width: Int) {
        // Needs existing layout params; reassigning them triggers a new layout.
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }
}
