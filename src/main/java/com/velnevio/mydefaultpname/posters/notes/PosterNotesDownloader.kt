package com.velnevio.mydefaultpname.posters.notes

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's poster notes (type 22), kept as a file in the event's folder. */
class PosterNotesDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/posternotes.asp") {
    /**
     * Poster notes have no table, so the reply is kept as a file under type 22 and replaced by
     * each download.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 22)
}
