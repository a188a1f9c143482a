package com.velnevio.mydefaultpname.tasks

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's tasks (type 17), kept as a file in the event's folder. */
class TaskDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/tasks.asp") {
    /**
     * The reply is kept whole under type 17, the same type the task images are fetched for.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 17)
}
