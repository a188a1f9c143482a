package com.velnevio.mydefaultpname.janus.apps

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.HOPA.R

/** The same gap around every app tile of the grid. */
class JanusAppItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Applied on all four sides, so two neighbouring tiles sit two gaps apart.
        val gap = view.resources.getDimensionPixelSize(R.dimen.janus_app_gap)
        outRect.set(gap, gap, gap, gap)
    }
}
