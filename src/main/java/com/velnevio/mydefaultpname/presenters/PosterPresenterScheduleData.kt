package com.velnevio.mydefaultpname.presenters

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Links a presenter (harvestSID, the presenter's harvester id) to the poster or presentation with
 * harvester id harvesterPID, in a role.
 */
@DatabaseTable(tableName = "PosterPresenterScheduleData")
class PosterPresenterScheduleData {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var appEventID: String? = null

    /**
     * PresenterRepository matches this against a presentation's harvPresID, and harvestSID against
     * a presenter's harvesterId.
     */
    @DatabaseField
    var harvesterPID: String? = null

    @DatabaseField
    var harvestSID: String? = null

    @DatabaseField
    var role: String? = null
}
