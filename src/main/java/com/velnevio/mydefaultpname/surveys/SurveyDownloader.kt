package com.velnevio.mydefaultpname.surveys

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's surveys (type 18), kept as a file in the event's folder. */
class SurveyDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/surveys.asp") {
    /**
     * The reply is kept whole, filed under type 18, rather than parsed into database rows.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 18)
}
