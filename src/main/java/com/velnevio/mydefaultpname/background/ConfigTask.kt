package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.config.ConfigDownloader

/** Downloads the event's config again every hour. */
class ConfigTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, HOUR) {
    override fun run() {
        // 8 is the config's data-type id for DownloadRunner.
        download(ConfigDownloader(conference()), 8)
    }
}
