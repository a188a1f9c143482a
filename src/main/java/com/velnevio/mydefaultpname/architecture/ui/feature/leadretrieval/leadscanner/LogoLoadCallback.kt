package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.velnevio.mydefaultpname.images.ImageLoadCallback

/** The scanner's logo is shown once it has loaded and hidden when there is none to load. */
class LogoLoadCallback(private val activity: LeadScannerActivity) : ImageLoadCallback {
    /**
     * Starting a load leaves visibility as it was, so a previously shown logo stays until the
     * outcome.
     */
    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    /**
     * A failed load and a cancelled load both hide the logo, so no empty space is shown.
     */
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        activity.ivLogo.visibility = View.GONE
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        activity.ivLogo.visibility = View.VISIBLE
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        activity.ivLogo.visibility = View.GONE
    }
}
