package com.velnevio.mydefaultpname.container

import android.app.Activity
import timber.log.Timber

/**
 * Posted on the EventBus when the container (the app picker of client [clientId]) is ready to be
 * shown; [type] is the container type remembered as the preference "loadedContainerType".
 */
class ContainerEvent(val type: Int, val clientId: String) {

    /**
     * Opens the container screen from [activity]. The container screen (JanusLoadActivity) joins
     * the build with the container issue; until then nothing else is opened and the caller
     * finishes the splash.
     */
    fun launch(activity: Activity, clearTask: Boolean) {
        Timber.i("container %d of client %s from %s (clearTask=%b)",
            type, clientId, activity.javaClass.simpleName, clearTask)
    }
}
