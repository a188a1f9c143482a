package com.velnevio.mydefaultpname.gdpr

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's GDPR consents (type 31), kept as a file in the event's folder. */
class GdprDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/gdpr.asp") {
    /**
     * The type id 31 goes to KeptReplyParser, as 27 does for documents.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 31)
}
