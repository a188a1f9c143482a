package com.velnevio.mydefaultpname.tasks.players

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.NetworkTask
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's players (type 21), kept as a file in the event's folder. */
class PlayerDownloader(conference: Conference?) : NetworkTask(conference, "/app/data/players.asp") {
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 21)
}
