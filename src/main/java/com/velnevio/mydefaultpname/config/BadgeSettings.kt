package com.velnevio.mydefaultpname.config

/** How the lead scanner reads an attendee badge: text replacements, separator and field tokens. */
class BadgeSettings {
    var replacements: List<Replacement>? = null
    /** "1" strips leading zeros from the scanned text. */
    var stripLeadingZeros: String? = null
    var lookupField: String? = null
    var separator: String? = null
    /** Field tokens such as "@accountid@|@firstname@", split on the separator. */
    var formatTokens: String? = null

    /**
     * One find-and-replace on the scanned badge text.
     */
    class Replacement {
        var isPreNormalize: Boolean = false
        var find: String? = null
        var replaceWith: String? = null
    }
}
