package com.velnevio.mydefaultpname.parser.json

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.EventFolder
import com.velnevio.mydefaultpname.parser.Parser
import timber.log.Timber
import java.io.IOException

/** Keeps the reply of a data type that has no table as a file in the event's folder. */
class KeptReplyParser(private val conference: Conference, private val typeId: Int) : Parser {

    override fun parse(jsonString: String, url: String): Boolean {
        // There is one file per event and type, so each new reply overwrites the previous one.
        val file = EventFolder.keptFile(conference.eventId, typeId)
        return try {
            // Creates the event's folder on first use, since writeText does not create missing
            // folders.
            file.parentFile?.mkdirs()
            file.writeText(jsonString)
            true
        } catch (e: IOException) {
            Timber.e(e, "Could not keep %s", file)
            false
        }
    }
}
