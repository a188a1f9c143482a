/*
 * Turns one booths reply into stored booth rows plus stored contact rows. The reply is parsed once
 * into a JSON tree, and each booth that has a staff array gets that array copied in as a string
 * property. That booth also yields one contact per member. The edited tree then goes through
 * JsonRowsParser with BoothManager. Only when that succeeds are the event's old contacts deleted
 * and the new ones saved, so a failed booth parse leaves the contacts untouched.
 */
package com.velnevio.mydefaultpname.booths

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData
import com.velnevio.mydefaultpname.booths.speakers.SpeakerDataStore
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser
import timber.log.Timber

/**
 * Downloads the event's booths (type 5) into its table, each with the "staff" its row lists; the
 * staff are also stored as the booth's contact people (id "<boothID>_<n>").
 */
class BoothDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/booths.asp") {
    override fun parser(conference: Conference): Parser = object : Parser {
        override fun parse(jsonString: String, url: String): Boolean {
            val contacts = ArrayList<BoothSpeakerData>()
            // Any runtime error while reading fails the parse before anything is stored, including
            // a reply that is not a JSON object or has no "data" array.
            val reply = try {
                JsonParser.parseString(jsonString).asJsonObject.also { reply ->
                    for (booth in reply.getAsJsonArray("data").map { it.asJsonObject }) {
                        // A booth without a staff array adds no contacts and no staffJson
                        // property.
                        val staff = booth.getAsJsonArray("staff") ?: continue
                        booth.addProperty("staffJson", staff.toString())
                        staff.forEachIndexed { n, member -> contacts.add(contact(conference, booth, n, member.asJsonObject)) }
                    }
                }
            } catch (e: RuntimeException) {
                Timber.e(e, "Unreadable booths from %s", url)
                return false
            }
            // reply.toString() serializes the edited tree, so the row parser sees the added
            // staffJson properties.
            if (!JsonRowsParser(conference, BoothManager(EventScribeApplication.getAppContext()), BoothData::class.java).parse(reply.toString(), url)) {
                return false
            }
            val store = SpeakerDataStore(EventScribeApplication.getAppContext())
            // Only this event's contacts are removed; rows of other events stay.
            store.delete(QueryParams().where("appEventID", conference.eventId))
            contacts.forEach { store.save(it) }
            return true
        }
    }

    /** A staff member (firstName, lastName, title, and the contact's email, phones, city, state, biography) as a contact of the booth. */
    private fun contact(conference: Conference, booth: JsonObject, n: Int, member: JsonObject): BoothSpeakerData =
        Gson().fromJson(member, BoothSpeakerData::class.java).apply {
            // n is the member's index in the booth's staff array, so the second member of booth
            // "B7" gets "B7_1".
            speakerID = booth.get("boothID").asString + "_" + n
            appEventID = conference.eventId
            boothID = booth.get("boothID").asString
            // A missing name part is dropped, so a member with only firstName "Ann" gets "Ann"
            // with no trailing space.
            fullName = listOfNotNull(member.get("firstName")?.asString, member.get("lastName")?.asString).joinToString(" ")
            // Absent values become empty strings because position and organization cannot be null.
            position = member.get("title")?.asString ?: ""
            organization = booth.get("companyName")?.asString ?: ""
        }
}
