package com.velnevio.mydefaultpname.container

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository
import com.velnevio.mydefaultpname.navigation.EventLog
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The unique "containerWork", queued by the splash for the event loaded before and by the
 * container for the event picked: it loads the event of "containerEventIdExtra" (its app record
 * from the container's event list, the current event as "loadedEventID"), queues its event-data
 * sync and posts the ContainerEvent on which the waiting screen goes on.
 */
class ContainerWorkService(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Result.failure() is final, so WorkManager does not retry this work; a missing or unknown
     * event ends it for good.
     */
    override fun doWork(): Result {
        val eventId = inputData.getString("containerEventIdExtra")
        // "-1" is the id used when no event was picked, so it fails like a missing id.
        if (eventId.isNullOrEmpty() || eventId == "-1") {
            Timber.w("containerWork without an event id")
            return Result.failure()
        }
        val apps = AppInfoDao(applicationContext)
        // A fresh AppInfo has a null eventID. The check below relies on that to tell a stored
        // record from none.
        val info = apps.findFirst(QueryParams().where("eventID", eventId)) ?: AppInfo()
        val listed = JanusAppRepository(applicationContext).find(eventId)
        // The container's listing wins over the stored record and is saved, so a changed server or
        // launchpad URL replaces the old one.
        if (listed != null) {
            info.eventID = listed.eventId
            info.clientID = listed.clientId
            info.eventName = listed.event
            info.serverUrl = listed.serverUrl
            info.launchpadUrl = listed.launchpadUrl
            apps.save(info)
        } else if (info.eventID == null) {
            Timber.w("event %s is neither listed nor stored", eventId)
            return Result.failure()
        }
        // This makes the event current ("loadedEventID"), so it must come before
        // currentConference() below.
        StringUtils.storeEventAndClient(eventId, info.clientID)
        val event = EventScribeApplication.currentConference()!!
        Timber.i("event %s (%s) loaded from %s", event.eventId, event.eventName, event.app.serverUrl)
        EventLog.startSync(applicationContext, eventId)
        // This is posted last, after the sync is queued, because the waiting screen goes on when
        // it arrives. The container type is 2 when the preference was never stored.
        EventBus.getDefault().post(ContainerEvent(StringUtils.getIntVal("loadedContainerType", 2), info.clientID!!))
        return Result.success()
    }
}
