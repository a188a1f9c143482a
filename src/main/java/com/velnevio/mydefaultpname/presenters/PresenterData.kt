package com.velnevio.mydefaultpname.presenters

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A presenter (speaker) of the event, of presentations and posters alike.
 */
@DatabaseTable(tableName = "PresenterData")
class PresenterData {
    /**
     * Stored under column presenterID, which PresenterRepository gives as its id column. Links
     * never use it; they go by harvesterId.
     */
    @DatabaseField(id = true, columnName = "presenterID")
    var id: String? = null

    /** The presenter's harvester id, which poster and presentation links name. */
    @DatabaseField
    var harvesterId: String? = null

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var fulln: String? = null

    @DatabaseField
    var fn: String? = null

    @DatabaseField
    var mi: String? = null

    @DatabaseField
    var ln: String? = null

    @DatabaseField
    var org: String? = null

    @DatabaseField
    var pronouns: String? = null

    /** The photo's file name, or for presentation presenters its whole address. */
    @DatabaseField
    var photo: String? = null

    /** The address the photo's file name is appended to. */
    @DatabaseField
    var photoUrl: String? = null

    /**
     * Rows without a value stay non-VIP.
     */
    @DatabaseField
    var isVip: Boolean = false

    /** The presenter's role, from the link to the item being shown when it names one. */
    @DatabaseField
    var role: String? = null
}
