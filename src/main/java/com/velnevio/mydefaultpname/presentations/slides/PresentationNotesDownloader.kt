package com.velnevio.mydefaultpname.presentations.slides

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's presentation notes (type 15), kept as a file in the event's folder. */
class PresentationNotesDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/presentationnotes.asp") {
    /**
     * The 15 is the type named above; the parser files the reply under it, so both must change
     * together.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 15)
}
