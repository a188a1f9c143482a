package com.velnevio.mydefaultpname.apps

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * One event app installed in the container: its ids, server and login page, and whether its
 * attendee is logged in.
 */
@DatabaseTable(tableName = "AppInfo")
class AppInfo {
    /**
     * The database assigns the id when the row is created; it is 0 until then.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField var eventID: String? = null
    @DatabaseField var clientID: String? = null
    @DatabaseField var eventName: String? = null
    @DatabaseField var serverUrl: String? = null
    @DatabaseField var launchpadUrl: String? = null
    /**
     * Not logged in until set.
     */
    @DatabaseField var loggedIn: Boolean = false

    /** The event's config, attached when the conference is loaded; not stored with the app row. */
    @Transient
    var config: ConfigInfo? = null

    /** The event's navigation background and foreground as hex, e.g. "#1A4C8B"; black and white where the event has none. */
    fun getNavBgColor(): String = config?.navBgColor ?: "#000000"

    /**
     * The foreground falls back to white when the event has none.
     */
    fun getNavFgColor(): String = config?.navFgColor ?: "#FFFFFF"
}
