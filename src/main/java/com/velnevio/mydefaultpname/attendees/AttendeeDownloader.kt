package com.velnevio.mydefaultpname.attendees

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's attendees (type 4), kept as a file in the event's folder. */
class AttendeeDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/attendees.asp") {
    /**
     * A new parser for each download, bound to that download's conference.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 4)
}
