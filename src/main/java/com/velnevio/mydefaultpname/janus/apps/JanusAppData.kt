package com.velnevio.mydefaultpname.janus.apps

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One event app of the container's list, as the event list names it: its event and client, where
 * and when it runs (start as yyyy-MM-dd; shown between sunrise and sunset, epoch seconds), the
 * album art of its tile, the sandbox/container flags ("0" or "1"), the server its data is on and the
 * launchpad its web login posts to.
 */
@DatabaseTable(tableName = "janus_apps")
class JanusAppData {
    /**
     * The JSON key and the column both stay appEventID while the property is eventId, so renaming
     * the property changes neither.
     */
    @SerializedName("appEventID") @DatabaseField(id = true, columnName = "appEventID") var eventId: String? = null
    @SerializedName("appClientID") @DatabaseField(columnName = "appClientID") var clientId: String? = null
    @DatabaseField var event: String? = null
    @DatabaseField var client: String? = null
    @DatabaseField var city: String? = null
    @DatabaseField var state: String? = null
    @DatabaseField var country: String? = null
    @DatabaseField var iconText: String? = null
    @DatabaseField var album: String? = null
    /**
     * Kept as yyyy-MM-dd text, because getUpcomingQuery compares it as text against today's date.
     */
    @DatabaseField var start: String? = null
    @DatabaseField var sunrise: String? = null
    @DatabaseField var sunset: String? = null
    /**
     * Text "0" or "1"; the upcoming query matches "0" only, so any other spelling drops the app
     * from it.
     */
    @DatabaseField var isSandbox: String? = null
    @DatabaseField var containerFlag: String? = null
    @DatabaseField var serverUrl: String? = null
    @DatabaseField var launchpadUrl: String? = null
}
