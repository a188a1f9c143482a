package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.posters.PosterDownloader

/** Downloads the event's posters again every six hours. */
class PostersTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, 6 * HOUR) {
    override fun run() {
        // 2 is the posters' data-type id for DownloadRunner.
        download(PosterDownloader(conference()), 2)
    }
}
