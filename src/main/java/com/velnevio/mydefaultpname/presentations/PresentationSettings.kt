package com.velnevio.mydefaultpname.presentations

/**
 * The presentation part of the event's settings JSON (EventJson.getPresentationSettings()).
 */
class PresentationSettings {
    var isSuperSessionsEnabled: Boolean = false
    var browseBySuperSessionLabel: String? = null
    var isTabbedBrowseByDayEnabled: Boolean = false
    /** Build codes the title browse is limited to; empty shows every presentation. */
    var browseByTitleBCF: Array<String> = emptyArray()
    var isShowDateTime: Boolean = false
    /** SimpleDateFormat patterns of the day buttons (tablet, phone). */
    var presentationDayButtonFormat: String = "EEE, MMM d"
    /**
     * "EEE" shows only the short weekday name.
     */
    var presentationDayButtonPhoneFormat: String = "EEE"
    /** 0 shows session times with the time formatter; other values use the super-session time. */
    var superSessionTimeDisplayMode: Int = 0
}
