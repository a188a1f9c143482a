package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.tasks.players.PlayerDownloader

/** Downloads the event's players (the leaderboard) again every quarter hour. */
class LeaderboardTask(backgroundContext: BackgroundContext, log: BackgroundLog) : IntervalTask(backgroundContext, log, HOUR / 4) {
    /**
     * HOUR / 4 is 900,000 ms, a quarter hour; 21 is the players' data-type id.
     */
    override fun run() {
        download(PlayerDownloader(conference()), 21)
    }
}
