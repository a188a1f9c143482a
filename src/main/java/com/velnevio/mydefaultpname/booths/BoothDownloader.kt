package com.velnevio.mydefaultpname.booths

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's booths (type 5) into its table. */
class BoothDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/booths.asp") {
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, BoothManager(EventScribeApplication.getAppContext()), BoothData::class.java)
}
