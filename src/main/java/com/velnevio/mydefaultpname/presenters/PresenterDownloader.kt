/*
 * Pairs the presenters endpoint path with a parser that reads JSON rows as PresenterData and hands
 * them to a PresenterRepository for the same conference.
 */
package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's presenters (type 6) into its table. */
class PresenterDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/presenters.asp") {
    /**
     * The repository takes the application context, since only the conference reaches this method.
     */
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, PresenterRepository(EventScribeApplication.getAppContext(), conference), PresenterData::class.java)
}
