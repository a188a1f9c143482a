package com.velnevio.mydefaultpname.janus.apps

import androidx.recyclerview.widget.DefaultItemAnimator

/** Tiles fade in and out as the search narrows the grid; a rebound tile does not flash. */
class JanusAppItemAnimator : DefaultItemAnimator() {
    init {
        // Off, so a rebound tile changes in place instead of cross-fading.
        supportsChangeAnimations = false
    }
}
