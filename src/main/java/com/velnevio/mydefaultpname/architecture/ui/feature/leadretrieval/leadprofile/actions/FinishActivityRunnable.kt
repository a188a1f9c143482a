/*
 * Closes the given lead actions screen when run, so that closing can be posted with a delay.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

class FinishActivityRunnable(private val activity: LeadActionsActivity) : Runnable {

    override fun run() {
        activity.finish()
    }
}
