package com.velnevio.mydefaultpname.home

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The home screen's tile grid of an event, as downloaded.
 */
@DatabaseTable(tableName = "HomeScreenGrid")
class HomeScreenGrid {
    /**
     * Assigned by the database on insert; a grid that has not been stored yet keeps 0.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var appClientID: String? = null

    /** The grid's tiles ("widgets" of the reply), kept with the row. */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    var widgets: ArrayList<HomeScreenWidget>? = null
}
