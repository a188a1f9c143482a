package com.velnevio.mydefaultpname.grabbag

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's grab bag (type 24), kept as a file in the event's folder. */
class GrabBagDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/grabbag.asp") {
    /**
     * Type 24 is the grab bag, the same number GrabBagImageDownloader is given.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 24)
}
