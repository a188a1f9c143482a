package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class RatingTouchListener(private val activity: LeadProfileActivity,
                          private val previousRating: Ref.FloatRef): View.OnTouchListener {

    /**
     * Returning false leaves the event unconsumed, so the rating view still handles the touch
     * itself.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        activity.onRatingTouch(previousRating, v, event)
        return false
    }
}
