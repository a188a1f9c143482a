package com.velnevio.mydefaultpname.network

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.parser.Parser

/**
 * One kind of event data: the path the event's server serves it at and the parser that stores the
 * reply. DownloadRunner fetches it.
 */
abstract class NetworkTask(val conference: Conference?, private val path: String) {

    abstract fun parser(conference: Conference): Parser

    /** The event's server URL, the path, and the event's ids in the query. */
    fun url(conference: Conference): String =
        conference.app.serverUrl + path + (if (path.contains('?')) "&" else "?") +
            "eventID=" + conference.eventId + "&clientID=" + conference.clientId
}
