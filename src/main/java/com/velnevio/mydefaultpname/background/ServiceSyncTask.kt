package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.favorites.FavoritesSync

/** Pulls the attendee's favourites from the planner service (whose replies end in its name's marker) every hour. */
class ServiceSyncTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, HOUR) {
    override fun run() {
        // A null app event ID throws here, which counts as a failed attempt.
        FavoritesSync(backgroundContext.context).syncEvent(backgroundContext.configInfo.appEventID!!)
    }
}
