package com.velnevio.mydefaultpname.reporting

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/** One recorded use of the app (a tap or a view) of an event, kept until it is reported. */
@DatabaseTable(tableName = "reporting")
class ReportingData {
    /**
     * Generated on insert; ReportingClient reads records in this order.
     */
    @DatabaseField(generatedId = true) var id: Int = 0
    @DatabaseField var appEventId: String? = null
    /** "ItemTapped" for a tap; anything else counts as a view. */
    @DatabaseField var dataType: String? = null
    @DatabaseField var dataId: String? = null
    @DatabaseField var extraData: String? = null
    /** "1" once the record has been sent. */
    @DatabaseField var reported: String = "0"

    /**
     * Any value other than "1", "0" included, counts as unreported.
     */
    fun isReported(): Boolean = "1" == reported
}
