package com.velnevio.mydefaultpname.parser.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.parser.Parser
import timber.log.Timber

/**
 * Stores a data type's reply, {"data": [row, ...]}, as the event's rows of its table: the event's
 * previous rows are deleted and each row is saved with the event's ids.
 */
class JsonRowsParser<T>(
    private val conference: Conference,
    private val store: DataStore<T, *>,
    private val type: Class<T>
) : Parser {

    override fun parse(jsonString: String, url: String): Boolean {
        return try {
            val rows = JsonParser.parseString(jsonString).asJsonObject.getAsJsonArray("data")
            val gson = Gson()
            // Every row is converted before anything is deleted, so an unreadable row leaves the
            // event's stored rows as they were.
            val items = rows.map { row: JsonElement ->
                row.asJsonObject.addProperty("appEventID", conference.eventId)
                row.asJsonObject.addProperty("appClientID", conference.clientId)
                gson.fromJson(row, type)
            }
            // Only this event's rows are removed; other events' rows in the same table stay.
            store.delete(QueryParams().where("appEventID", conference.eventId))
            items.forEach { store.save(it) }
            true
        } catch (e: RuntimeException) {
            Timber.e(e, "Unreadable %s rows from %s", type.simpleName, url)
            false
        }
    }
}
