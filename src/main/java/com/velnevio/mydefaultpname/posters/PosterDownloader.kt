/*
 * Points the DataDownloader at the posters endpoint; the parser it returns replaces the
 * conference's event rows in the posters table with the reply's rows.
 */
package com.velnevio.mydefaultpname.posters

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's posters (type 2) into its table. */
class PosterDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/posters.asp") {
    /**
     * Each call builds a fresh PosterDao from the application context.
     */
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, PosterDao(EventScribeApplication.getAppContext()), PosterData::class.java)
}
