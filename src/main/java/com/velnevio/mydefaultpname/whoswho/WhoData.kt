package com.velnevio.mydefaultpname.whoswho

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A person of the event's who's-who list.
 */
@DatabaseTable(tableName = "WhoData")
class WhoData {
    /**
     * Primary key of the whole table, so ids must be unique across events.
     */
    @DatabaseField(id = true)
    var whoId: String? = null

    /**
     * All events' people share this table; queries filter by this event id.
     */
    @DatabaseField
    var appEventID: String? = null

    /** The photo's file name. */
    @DatabaseField
    var whoPhoto: String? = null

    /** First name, middle initial, last name, suffix and credentials. */
    @DatabaseField
    var whoFN: String? = null

    @DatabaseField
    var whoMI: String? = null

    @DatabaseField
    var whoLN: String? = null

    @DatabaseField
    var whoSU: String? = null

    @DatabaseField
    var whoCR: String? = null

    /** Position and organisation. */
    @DatabaseField
    var whoPO: String? = null

    @DatabaseField
    var whoORG: String? = null

    @DatabaseField
    var whoCity: String? = null

    @DatabaseField
    var whoST: String? = null

    @DatabaseField
    var whoCountry: String? = null

    @DatabaseField
    var whoBio: String? = null

    /** LinkedIn address. */
    @DatabaseField
    var whoLI: String? = null

    @DatabaseField
    var whoCell: String? = null

    @DatabaseField
    var whoEmail: String? = null

    @DatabaseField
    var addedToContacts: Boolean = false

    /**
     * The raw stored string; read it split through whoWhosCustomFields.
     */
    @DatabaseField(columnName = "whoWhosCustomFields")
    private var customFields: String? = null

    /** The person's custom fields, stored "@@@"-separated; empty ones are left out. */
    val whoWhosCustomFields: List<String>
        get() = customFields?.split("@@@")?.filter { it.isNotBlank() } ?: emptyList()
}
