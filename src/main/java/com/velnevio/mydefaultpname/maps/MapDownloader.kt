package com.velnevio.mydefaultpname.maps

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's maps (type 10) into its table; the map viewer loads each map's image from its url. */
class MapDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/maps.asp") {
    /**
     * A new MapDao per parse, on the application context, so no screen is held by the download.
     */
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, MapDao(EventScribeApplication.getAppContext()), MapData::class.java)
}
