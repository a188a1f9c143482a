/*
 * Pairs the sessions endpoint path with a parser that reads JSON rows as Session objects and hands
 * them to a SessionRepository for the same conference.
 */
package com.velnevio.mydefaultpname.schedules

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser
import com.velnevio.mydefaultpname.sessions.Session
import com.velnevio.mydefaultpname.sessions.SessionRepository

/** Downloads the event's sessions (type 12) into its table. */
class ScheduleDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/sessions.asp") {
    /**
     * The repository takes the application context, since only the conference reaches this method.
     */
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, SessionRepository(EventScribeApplication.getAppContext(), conference), Session::class.java)
}
