package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.presentations.PresentationDownloader

/** Downloads the event's presentations again every six hours. */
class PresentationsTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, 6 * HOUR) {
    override fun run() {
        // 1 is the presentations' data-type id; due every 21,600,000 ms.
        download(PresentationDownloader(conference()), 1)
    }
}
