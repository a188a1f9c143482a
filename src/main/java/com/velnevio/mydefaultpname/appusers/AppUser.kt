package com.velnevio.mydefaultpname.appusers

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * An attendee who uses the app, as the event's user list holds them.
 */
@DatabaseTable(tableName = "AppUser")
class AppUser {
    /**
     * Not generated, so accountID must be set before the row is created.
     */
    @DatabaseField(id = true)
    var accountID: String? = null

    @DatabaseField
    var appEventID: String? = null

    /** The user's ribbon ids, comma-separated. Set only from the stored row. */
    @DatabaseField
    val ribbonIDs: String? = null

    /** "1" when bookmarked. */
    @DatabaseField
    var bookmarked: String = "0"

    /** "1" when the user shares their info with other attendees, "0" when not. */
    @DatabaseField
    var shareStatus: String? = null

    /** What the user's badge carries, for the lead scanner's lookups. */
    @DatabaseField
    var email: String? = null

    @DatabaseField
    var firstName: String? = null

    @DatabaseField
    var lastName: String? = null

    @DatabaseField
    var regID: String? = null

    @DatabaseField
    var memberID: String? = null

    @DatabaseField
    var company: String? = null

    @DatabaseField
    var title: String? = null

    /** The user's photo, as the event's images name it. */
    @DatabaseField
    var photo: String? = null
}
