package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.attendees.AttendeeDownloader

/** Downloads the event's attendees again every six hours. */
class AttendeesTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, 6 * HOUR) {
    override fun run() {
        // 4 is the attendees' data-type id for DownloadRunner; 6 * HOUR is 21,600,000 ms.
        download(AttendeeDownloader(conference()), 4)
    }
}
