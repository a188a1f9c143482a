/*
 * Its work is a single foreground start of the analytics service for the config's event.
 */
package com.velnevio.mydefaultpname.background

import androidx.core.content.ContextCompat
import com.velnevio.mydefaultpname.service.Analytics

/** Sends the event's usage statistics and metrics (service.Analytics) every hour. */
class AnalyticsTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, HOUR) {
    override fun run() {
        // run() returns once the start is requested, without waiting for the service's work.
        ContextCompat.startForegroundService(backgroundContext.context,
            Analytics.createIntent(backgroundContext.context, backgroundContext.configInfo.appEventID))
    }
}
