/*
 * Points DataDownloader at the presentations endpoint and supplies, through the parser override,
 * how the reply is read.
 */
package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's presentations (type 1) into its table. */
class PresentationDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/presentations.asp") {
    /**
     * A new parser is built per conference: JsonRowsParser maps JSON rows onto PresentationData
     * and writes them through a PresentationDao bound to the application context and that
     * conference.
     */
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, PresentationDao(EventScribeApplication.getAppContext(), conference), PresentationData::class.java)
}
