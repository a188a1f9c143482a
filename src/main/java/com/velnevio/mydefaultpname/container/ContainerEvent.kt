package com.velnevio.mydefaultpname.container

import android.app.Activity
import android.content.Intent
import com.velnevio.mydefaultpname.janus.JanusLoadActivity

/**
 * Posted on the EventBus when the container (the app picker of client [clientId]) is ready to be
 * shown; [type] is the container type remembered as the preference "loadedContainerType".
 */
class ContainerEvent(val type: Int, val clientId: String) {

    /** Opens the container screen from [activity]; with [clearTask] it starts a new task of its own. */
    fun launch(activity: Activity, clearTask: Boolean) {
        // Without clearTask, the container screen goes on top of the calling task's back stack.
        val intent = Intent(activity, JanusLoadActivity::class.java)
        if (clearTask) {
            // Android honours FLAG_ACTIVITY_CLEAR_TASK only together with FLAG_ACTIVITY_NEW_TASK,
            // so both flags are set. The old task is then emptied and Back cannot return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        activity.startActivity(intent)
    }
}
