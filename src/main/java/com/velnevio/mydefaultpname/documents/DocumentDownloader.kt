package com.velnevio.mydefaultpname.documents

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's documents (type 27), kept as a file in the event's folder. */
class DocumentDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/documents.asp") {
    /**
     * The type id 27 must match the one DocumentImageDownloader uses for the same documents.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 27)
}
