package com.velnevio.mydefaultpname.tasks.achievements

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's achievements (type 19), kept as a file in the event's folder. */
class AchievementDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/achievements.asp") {
    /**
     * The reply is kept whole under type 19 rather than parsed into database rows.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 19)
}
