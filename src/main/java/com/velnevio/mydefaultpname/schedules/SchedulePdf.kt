/*
 * A row of the SchedulePdf table; PresenterRepository.loadPresenters picks rows by event, client
 * and presentation id and keys them by presenterID.
 */
package com.velnevio.mydefaultpname.schedules

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A handout (PDF) a presenter gives with a presentation.
 */
@DatabaseTable(tableName = "SchedulePdf")
class SchedulePdf {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var appClientID: String? = null

    @DatabaseField
    var presentationID: String? = null

    /**
     * Rows without a presenter id are left out of a bundle's handouts.
     */
    @DatabaseField
    var presenterID: String? = null
}
