package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.navigation.EventLog

/** Runs the event's full data sync again every twelve hours. */
class AutoSyncTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, 12 * HOUR) {
    override fun run() {
        // Only an exception from startSync counts as a failed attempt; 12 * HOUR is 43,200,000 ms.
        EventLog.startSync(backgroundContext.context, backgroundContext.configInfo.appEventID)
    }
}
