package com.velnevio.mydefaultpname.network

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import okhttp3.Request
import timber.log.Timber
import java.io.IOException

/** Fetches a data type of the conference through the app's HTTP client and hands the reply to its parser. */
class DownloadRunner(private val conference: Conference?) {

    /** Loads the task (a data type of the conference); true when its data was stored. */
    fun download(task: NetworkTask, typeId: Int): Boolean =
        task.download().also { stored -> if (!stored) Timber.w("%s not stored", StringUtils.getDataTypeName(typeId)) }

    /** True when the server answered and the downloader's parser stored the reply. */
    fun fetch(task: DataDownloader): Boolean {
        // Without a conference there is no server or ids to build the URL from, so nothing is
        // requested.
        val conference = conference ?: return false
        val url = task.url(conference)
        return try {
            // use closes the response on every path, including when the parser throws.
            EventScribeApplication.getHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                // An error reply is never parsed, even when it has a body.
                if (!response.isSuccessful || body == null) {
                    Timber.w("%s: HTTP %d", url, response.code)
                    false
                } else {
                    task.parser(conference).parse(body, url)
                }
            }
        } catch (e: IOException) {
            // Network failures count as not stored. Other exceptions, such as from the parser, are
            // not caught here.
            Timber.w(e, "%s: no reply", url)
            false
        }
    }
}
