package com.velnevio.mydefaultpname.janus.apps

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.janus.JanusHelper
import com.velnevio.mydefaultpname.parser.Parser
import timber.log.Timber

/**
 * The event-list request of this app (its platform and version) and the parsing of its reply: the
 * client's apps replace the ones stored for it, and the container settings, type and download time
 * are remembered.
 */
class JanusAppParams(private val context: Context) : Parser {

    /**
     * A package without a versionName sends an empty appVersion rather than none.
     */
    fun fields(): Map<String, String> = mapOf(
        "platform" to "android",
        "appVersion" to (context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""))

    override fun parse(jsonString: String, url: String): Boolean {
        // A malformed reply is logged and reported as not parsed, and nothing stored changes.
        val list = try {
            Gson().fromJson(jsonString, JanusEventList::class.java)
        } catch (e: JsonParseException) {
            Timber.w(e, "event list of %s not understood", url)
            return false
        }
        // A reply without a client id or container changes nothing, so the apps stored before
        // stay.
        if (list?.clientID == null || list.container == null) return false
        val repository = JanusAppRepository(context)
        // Deleting before saving makes the reply replace the client's apps, so an app the server
        // drops disappears; an empty list leaves the client none.
        repository.delete(QueryParams().where("appClientID", list.clientID))
        list.apps.forEach { repository.save(it) }
        // The download time is kept in seconds since the epoch, not milliseconds.
        StringUtils.getPreferences().edit()
            .putString(JanusHelper.JANUS_JSON, Gson().toJson(list.container))
            .putInt("loadedContainerType", list.container!!.type)
            .putLong("janusDownloadTime", System.currentTimeMillis() / 1000L)
            .apply()
        return true
    }
}
