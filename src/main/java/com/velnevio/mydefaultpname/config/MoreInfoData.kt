package com.velnevio.mydefaultpname.config

/** One "more info" menu: its id, title, colours (hex) and rows. */
class MoreInfoData {
    var id: Int = 0
    var title: String? = null
    var backGroundColor: String? = null
    var foregroundColor: String? = null
    var bucketBackgroundColor: String? = null
    var bucketForegroundColor: String? = null
    var bucketDividerColor: String? = null
    /**
     * Starts empty, so a menu without rows has an empty list rather than null.
     */
    var elements: ArrayList<MoreInfoElement> = ArrayList()
}
