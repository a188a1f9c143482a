package com.velnevio.mydefaultpname.config.entries

/** One named entry of a config list (a category or a track the attendee can pick). */
class ConfigEntry {
    /**
     * Only an entry whose active is 1 is offered; the default 0 hides it.
     */
    var id: Int = 0
    var name: String = ""
    /** 1 when the entry is offered. */
    var active: Int = 0
}
