package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's presenter details (type 7): the presenters' links to posters and presentations, with their roles. */
class PresenterDetailsDownloader(conference: Conference) : DataDownloader(conference, "/app/data/presenterdetails.asp") {
    /**
     * Each call builds a new link source on the application context; rows parse into
     * PosterPresenterScheduleData.
     */
    override fun parser(conference: Conference): Parser =
        JsonRowsParser(conference, PosterPresenterScheduleDataSource(EventScribeApplication.getAppContext(), conference), PosterPresenterScheduleData::class.java)
}
