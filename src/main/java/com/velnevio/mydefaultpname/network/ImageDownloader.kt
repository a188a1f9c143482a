/*
 * Collects image names from a data type's stored content and saves each missing image in the
 * event's images folder. downloadImages drives the work: storedContent reads the kept reply or the
 * type's rows as JSON, imageNames walks it for image-like strings, and fetch writes each file. The
 * network calls block the calling thread.
 */
package com.velnevio.mydefaultpname.network

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.db.DataLoader
import com.velnevio.mydefaultpname.utils.DataType
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Downloads the images a data type names (every text value of its stored rows, or of its kept
 * reply, that is an image file) into the event's folder. Files already there are not fetched
 * again. A name without a scheme is fetched from the event's server under /app/images/<eventID>/.
 */
abstract class ImageDownloader(protected val conference: Conference?, private val typeId: Int) {

    fun downloadImages(context: Context) {
        val conference = conference ?: return
        for (name in imageNames(storedContent(context, conference))) {
            val file = EventFolder.image(conference.eventId, name)
            // Two names with the same last path segment map to one file, so only the first of them
            // is fetched.
            if (file.exists()) {
                continue
            }
            // For example, "/speakers/a.png" becomes
            // <serverUrl>/app/images/<eventId>/speakers/a.png, while a full http URL is used as it
            // is.
            val url = if (name.contains("://")) name
                else "${conference.app.serverUrl}/app/images/${conference.eventId}/${name.trimStart('/')}"
            fetch(url, file)
        }
    }

    private fun storedContent(context: Context, conference: Conference): JsonElement? {
        val kept = EventFolder.keptFile(conference.eventId, typeId)
        // A kept reply is used before table rows. A type id with no DataType and no kept file
        // yields null, so nothing is downloaded.
        if (kept.isFile) {
            return JsonParser.parseString(kept.readText())
        }
        val type = DataType.values().firstOrNull { it.id == typeId } ?: return null
        return Gson().toJsonTree(DataLoader.forType(type, conference).query(QueryParams().where("appEventID", conference.eventId)))
    }

    private fun imageNames(json: JsonElement?): Set<String> {
        // Keeps names in the order they are first seen and drops repeats, so each name is fetched
        // at most once per run.
        val names = LinkedHashSet<String>()
        fun walk(element: JsonElement?) {
            when {
                element == null || element.isJsonNull -> {}
                element.isJsonArray -> element.asJsonArray.forEach { walk(it) }
                element.isJsonObject -> element.asJsonObject.entrySet().forEach { walk(it.value) }
                // The whole string must match, so "logo.PNG" counts but "see logo.png" does not.
                // Numbers and booleans are skipped.
                element.asJsonPrimitive.isString && IMAGE.matches(element.asString) -> names.add(element.asString)
            }
        }
        walk(json)
        return names
    }

    private fun fetch(url: String, file: File) {
        try {
            EventScribeApplication.getHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    Timber.w("Image %s: HTTP %d", url, response.code)
                    return
                }
                file.parentFile?.mkdirs()
                // The reply is written to a temporary file in the same folder and renamed only
                // after the copy ends. An interrupted download therefore never sits under the
                // final name that downloadImages checks.
                val part = File.createTempFile(file.name, ".part", file.parentFile)
                part.outputStream().use { body.byteStream().copyTo(it) }
                part.renameTo(file)
            }
        } catch (e: IOException) {
            Timber.w(e, "Image %s not downloaded", url)
        }
    }

    private companion object {
        val IMAGE = Regex("[^\\s\"]+\\.(png|jpe?g|gif)", RegexOption.IGNORE_CASE)
    }
}
