package com.velnevio.mydefaultpname.booths.notes

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's booth notes (type 16), kept as a file in the event's folder. */
class BoothNotesDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/boothnotes.asp") {
    /**
     * The reply goes to KeptReplyParser as type 16 rather than into table rows.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 16)
}
