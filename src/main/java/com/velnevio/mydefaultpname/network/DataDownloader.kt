package com.velnevio.mydefaultpname.network

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.parser.Parser

/**
 * One kind of event data: the path the event's server serves it at and the parser that stores the
 * reply. Loading it fetches it through DownloadRunner.
 */
abstract class DataDownloader(val conference: Conference?, private val path: String) : NetworkTask {

    /**
     * Called only with the non-null conference and only for a successful reply, so a parser is
     * built for each fetch.
     */
    abstract fun parser(conference: Conference): Parser

    /** The event's server URL, the path, and the event's ids in the query. */
    fun url(conference: Conference): String =
        conference.app.serverUrl + path + (if (path.contains('?')) "&" else "?") +
            "eventID=" + conference.eventId + "&clientID=" + conference.clientId

    /**
     * A null conference makes the fetch return false before any request is made.
     */
    override fun download(): Boolean = DownloadRunner(conference).fetch(this)

    override fun isRequired(): Boolean = false
}
