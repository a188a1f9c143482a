package com.velnevio.mydefaultpname.meeting

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's meetings (type 26), kept as a file in the event's folder. */
class MeetingDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/meetings.asp") {
    /**
     * Kept as the event's type 26 file rather than parsed into table rows.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 26)
}
