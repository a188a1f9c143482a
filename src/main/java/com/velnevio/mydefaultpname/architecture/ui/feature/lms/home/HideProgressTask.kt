package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

/**
 * Runnable posted with a delay; it calls hideLoading, whose checks make it a no-op on a
 * finishing activity.
 */
internal class HideProgressTask(private val activity: LmsHomeActivity) : Runnable {
    override fun run() {
        activity.hideLoading()
    }
}
