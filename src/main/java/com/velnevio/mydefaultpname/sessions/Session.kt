package com.velnevio.mydefaultpname.sessions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A session of the event (the block that groups presentations), as its profile page shows it.
 */
@DatabaseTable(tableName = "Session")
class Session {
    /**
     * harvID is the primary key, not generated, so each server id can occur once in this table.
     */
    @DatabaseField(id = true)
    var harvID: String? = null

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var sessionNumber: String? = null

    @DatabaseField
    var sessionName: String? = null

    @DatabaseField
    var type: String? = null

    /** The day as "EEEE, MMMM d, yyyy". */
    @DatabaseField
    var date: String? = null

    @DatabaseField
    var startTime: String? = null

    @DatabaseField
    var endTime: String? = null

    @DatabaseField
    var isOnDemand: Boolean = false

    /**
     * columnName pins the stored name to "abstract", whatever the property is called.
     */
    @DatabaseField(columnName = "abstract")
    var `abstract`: String? = null
}
