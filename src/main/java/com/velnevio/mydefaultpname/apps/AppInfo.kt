package com.velnevio.mydefaultpname.apps

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * One event app installed in the container: its ids, server, login page and navigation colour,
 * and whether its attendee is logged in.
 */
@DatabaseTable(tableName = "AppInfo")
class AppInfo {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField var eventID: String? = null
    @DatabaseField var clientID: String? = null
    @DatabaseField var eventName: String? = null
    @DatabaseField var serverUrl: String? = null
    @DatabaseField var launchpadUrl: String? = null
    @DatabaseField var loggedIn: Boolean = false

    /** Navigation background and foreground as hex, e.g. "#1A4C8B". */
    @DatabaseField private var navBgColor: String? = null
    @DatabaseField private var navFgColor: String? = null

    /** The event's config, attached when the conference is loaded; not stored with the app row. */
    @Transient
    var config: ConfigInfo? = null

    fun getNavBgColor(): String = navBgColor ?: "#000000"

    fun getNavFgColor(): String = navFgColor ?: "#FFFFFF"

    fun setNavBgColor(hex: String?) {
        navBgColor = hex
    }
}
