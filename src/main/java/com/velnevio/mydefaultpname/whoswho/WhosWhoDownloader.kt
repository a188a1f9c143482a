/*
 * Gives DataDownloader the who's-who path and, per conference, a JsonRowsParser that turns rows
 * into WhoData, with that conference's WhoRepository as its store.
 */
package com.velnevio.mydefaultpname.whoswho

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's who's who (type 20) into its table. */
class WhosWhoDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/whoswho.asp") {
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, WhoRepository(EventScribeApplication.getAppContext(), conference), WhoData::class.java)
}
