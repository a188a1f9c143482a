package com.velnevio.mydefaultpname.maps

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A map (floor plan) of the event: its label and the image's address.
 */
@DatabaseTable(tableName = "MapData")
class MapData {
    /**
     * The server's mapID is the primary key; it is not generated locally.
     */
    @DatabaseField(id = true)
    var mapID: Int = 0

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var appClientID: String? = null

    @DatabaseField
    var label: String? = null

    @DatabaseField
    var url: String? = null

    /** The row text of the map lists. */
    override fun toString(): String = label ?: ""
}
