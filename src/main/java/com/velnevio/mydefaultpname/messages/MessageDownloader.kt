package com.velnevio.mydefaultpname.messages

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's messages (type 14), kept as a file in the event's folder. */
class MessageDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/messages.asp") {
    /**
     * Kept as the event's type 14 file rather than parsed into table rows.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 14)
}
