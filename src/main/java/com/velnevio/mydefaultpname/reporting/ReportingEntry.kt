package com.velnevio.mydefaultpname.reporting

/** One use in the metrics upload: the item's id, the session it was used in, "Tap" or "View". */
class ReportingEntry(val id: Long, val sessionId: Long, val type: String)
