package com.velnevio.mydefaultpname.tasks.players

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's players (type 21), kept as a file in the event's folder. */
class PlayerDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/players.asp") {
    /**
     * The reply is kept under type 21, the same type the player images are fetched for.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 21)
}
