package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.booths.BoothDownloader

/** Downloads the event's exhibitors (booths) again every six hours. */
class ExhibitorsTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, 6 * HOUR) {
    override fun run() {
        // 5 is the booths' data-type id; due every 21,600,000 ms.
        download(BoothDownloader(conference()), 5)
    }
}
