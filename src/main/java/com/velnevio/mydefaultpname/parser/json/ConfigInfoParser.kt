/*
 * Replaces the stored config info for one conference with the one in a JSON response. parse
 * decodes the JSON with Gson and deletes the configInfoDao rows whose client and event IDs match
 * the conference. It then stamps the parsed object with those IDs and creates it. Any Exception is
 * logged and makes parse return false.
 */
package com.velnevio.mydefaultpname.parser.json

import android.util.Log

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfoResponse
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.parser.Parser
import com.google.gson.Gson

class ConfigInfoParser(private val conference: Conference) : Parser {

    override fun parse(jsonString: String, url: String): Boolean {

        try {
            // Convert the JSON String into a ConfigInfo object
            val response =
                Gson().fromJson(jsonString, ConfigInfoResponse::class.java)

            val configInfo = response.data.configInfo

            val dao = AppDatabase.getInstance(EventScribeApplication.getInstance()).configInfoDao
            // Delete existing ConfigInfo for the event
            val delete = dao.deleteBuilder()
            delete.where()
                .eq("appClientID", conference.clientId)
                .and()
                .eq(
                    "appEventID", conference.eventId
                )
            // Deleting before create means a second parse of the same event replaces the row
            // instead of adding one; if create then throws, the old row stays deleted and parse
            // returns false.
            dao.delete(delete.prepare())
            // Set clientID and eventId for current ConfigInfo
            configInfo.appClientID = conference.clientId
            // These IDs override any the JSON held, so the saved row matches the delete filter on
            // the next run.
            configInfo.appEventID = conference.eventId

            // Save the ConfigInfo to the database and return
            dao.create(configInfo)
            return true
        } catch (e: Exception) {
            Log.e("ConfigInfoJsonParser", e.toString())
            e.printStackTrace()
            return false
        }

    }
}
