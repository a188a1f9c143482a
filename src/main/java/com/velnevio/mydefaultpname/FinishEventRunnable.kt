/*
 * Launches the container event from the loading activity, passing true, then finishes that
 * activity.
 */
package com.velnevio.mydefaultpname

import com.velnevio.mydefaultpname.container.ContainerEvent

internal class FinishEventRunnable(
    private val event: ContainerEvent,
    private val activity: ContainerLoadActivity
) : Runnable {

    override fun run() {
        event.launch(activity, true)
        activity.finish()
    }
}
