package com.velnevio.mydefaultpname.reporting.api

import com.velnevio.mydefaultpname.reporting.ReportingEntry

/** The metrics upload of an account's event: who sends it, from what device, and its uses. */
class ReportingRequest {
    var accountId: String? = null
    var clientId: String? = null
    var deviceType: String? = null
    var os: String? = null
    var eventId: String? = null
    /**
     * Starts empty, never null, so a request with no uses added carries an empty list.
     */
    var items: ArrayList<ReportingEntry> = ArrayList()

    /** What goes to the server as JSON: the request itself. */
    val payload: Any get() = this
}
