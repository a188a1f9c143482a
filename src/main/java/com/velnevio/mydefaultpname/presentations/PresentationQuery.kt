package com.velnevio.mydefaultpname.presentations

import android.os.Bundle
import com.velnevio.mydefaultpname.database.QueryParams

/**
 * What a presentation search was opened for, read from its launch bundle: the browse mode
 * ("searchOption"), the session, day, track, course, schedule codes or field value it is limited
 * to, the filter text and the view ("viewType": hour, date, day or time).
 */
class PresentationQuery(private val bundle: Bundle?) {
    /**
     * 0 when the bundle has no searchOption.
     */
    var browseMode: Int = 0
        private set
    var sessionId: String? = null
        private set
    var date: String? = null
        private set
    var trackName: String? = null
        private set
    var filter: String? = null
        private set
    private var viewType: String? = null
    private val whereParams = HashMap<String, String>()

    /**
     * Must run before the properties are read; a second call clears the filters of the first.
     */
    fun parse() {
        val b = bundle ?: Bundle()
        browseMode = b.getInt("searchOption", 0)
        sessionId = b.getString("sessionId")
        date = b.getString("date")
        trackName = b.getString("trackName")
        filter = b.getString("filter")
        viewType = b.getString("viewType")
        whereParams.clear()
        sessionId?.let { whereParams["sessionID"] = it }
        for (key in listOf("trackName", "courseName", "scheduleCodeApp", "scheduleCode2", "scheduleCode3")) {
            // Empty values add no filter.
            b.getString(key)?.takeIf { it.isNotEmpty() }?.let { whereParams[key] = it }
        }
        val fieldName = b.getString("fieldName")
        val fieldValue = b.getString("fieldValue")
        // Set last, so it replaces a key of the same name from above, e.g. fieldName "trackName".
        if (!fieldName.isNullOrEmpty() && fieldValue != null) {
            whereParams[fieldName] = fieldValue
        }
    }

    /** A fresh copy of the column filters, for the caller to add to. */
    fun getWhereParams(): HashMap<String, String> = HashMap(whereParams)

    /** The column filters as query params. */
    fun createQueryParams(): QueryParams = PresentationDao.filtered(whereParams)

    /**
     * A missing viewType makes every view flag false.
     */
    val isHourView: Boolean get() = viewType == "hour"
    val isDateView: Boolean get() = viewType == "date"
    val isDayView: Boolean get() = viewType == "day"
    val isTimeView: Boolean get() = viewType == "time"
}
