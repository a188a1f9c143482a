package com.velnevio.mydefaultpname.janus

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/** The container's saved choice: the event it opens. */
@DatabaseTable(tableName = "janus_settings")
class JanusSettingsData {
    /**
     * The table's key, so a stored event id has one row at most.
     */
    @DatabaseField(id = true) var eventId: String? = null
}
