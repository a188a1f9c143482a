/*
 * Gets one endpoint's reply for a conference and turns it into stored HomeScreenGrid rows, leaving
 * the request itself to DataDownloader.
 */
package com.velnevio.mydefaultpname.home

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's home screen grid (type 23) into its table. */
class HomeScreenDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/homescreen.asp") {
    /**
     * Each call builds a new store on the application context and gives the parser that store and
     * the grid class.
     */
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, HomeScreenGridDao(EventScribeApplication.getAppContext()), HomeScreenGrid::class.java)
}
