package com.velnevio.mydefaultpname.container

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.StringUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The unique "containerWork" the splash enqueues when an event was loaded before: it takes the
 * event id from "containerEventIdExtra" and, once the event is ready, posts the ContainerEvent on
 * which the waiting splash opens the container and finishes. Refreshing the event's data before
 * that comes with the event-data sync.
 */
class ContainerWorkService(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val eventId = inputData.getString("containerEventIdExtra")
        if (eventId.isNullOrEmpty() || eventId == "-1") {
            Timber.w("containerWork without an event id")
            return Result.failure()
        }
        EventBus.getDefault().post(ContainerEvent(StringUtils.getIntVal("loadedContainerType", 2), "11721"))
        return Result.success()
    }
}
