/*
 * Rx completion action that posts the held ContainerEvent to the default EventBus once the delay
 * timer completes.
 */
package com.velnevio.mydefaultpname

import com.velnevio.mydefaultpname.container.ContainerEvent
import io.reactivex.rxjava3.functions.Action
import org.greenrobot.eventbus.EventBus

internal class PostEventRunnable(private val container: ContainerEvent) : Action {

    override fun run() {
        EventBus.getDefault().post(container)
    }
}
