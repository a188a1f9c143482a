package com.velnevio.mydefaultpname.news

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's news (type 9), kept as a file in the event's folder. */
class NewsDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/news.asp") {
    /**
     * News has no table, so the reply is kept as a file under type 9 instead of being parsed into
     * rows.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 9)
}
