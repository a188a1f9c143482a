package com.velnevio.mydefaultpname.janus

import com.google.gson.Gson
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.database.QueryParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The container's downloaded settings and its list queries. */
class JanusHelper {

    /** The settings the last event-list download stored (defaults before the first one). */
    fun getJanusJson(): JanusJson {
        // With nothing stored yet, JanusJson's defaults apply, e.g. type 2.
        val json = StringUtils.getPreferences().getString(JANUS_JSON, null)
        return if (json == null) JanusJson() else Gson().fromJson(json, JanusJson::class.java)
    }

    /** Apps that start today or later, soonest first, outside the sandbox, matching the text. */
    fun getUpcomingQuery(text: CharSequence?): QueryParams {
        // Dates as yyyy-MM-dd in Locale.US compare as text in date order, so apps starting today
        // stay in the list.
        val params = QueryParams().where("isSandbox", "0")
            .greaterOrEqual("start", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
            .orderBy("start")
        // Null or empty text adds no filter, so every upcoming app is listed.
        if (StringUtils.isNotEmpty(text)) {
            listOf("event", "client", "city").forEach { params.orLike(it, text.toString()) }
        }
        return params
    }

    companion object {
        /** The preference holding the container settings as downloaded. */
        const val JANUS_JSON = "janusJson"
    }
}
