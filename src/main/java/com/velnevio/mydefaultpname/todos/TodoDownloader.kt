package com.velnevio.mydefaultpname.todos

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's to-dos (type 29), kept as a file in the event's folder. */
class TodoDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/todos.asp") {
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 29)
}
