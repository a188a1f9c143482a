/*
 * Sets the rating bar back to zero only if its rating still equals the shared previous value,
 * meaning nothing changed in between.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import kotlin.jvm.internal.Ref

class RatingResetRunnable(private val previousRating: Ref.FloatRef,
                      private val activity: LeadProfileActivity): Runnable {

    override fun run() {
        if (previousRating.element == activity.leadRating.rating)
            activity.leadRating.rating = 0f
    }
}
