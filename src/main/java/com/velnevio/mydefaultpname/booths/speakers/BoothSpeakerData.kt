/*
 * One booth contact stored as a row keyed by speakerID. BoothDownloader fills it from a staff
 * member's JSON and links it to its booth and event.
 */
package com.velnevio.mydefaultpname.booths.speakers

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The contact person of a booth.
 */
@DatabaseTable(tableName = "BoothSpeakerData")
class BoothSpeakerData {
    @DatabaseField(id = true)
    var speakerID: String? = null

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var boothID: String? = null

    @DatabaseField
    var fullName: String? = null

    /**
     * position and organization are never null, so the vCard and e-mail code call isNotBlank on
     * them directly.
     */
    @DatabaseField
    var position: String = ""

    @DatabaseField
    var organization: String = ""

    @DatabaseField
    var city: String? = null

    @DatabaseField
    var state: String? = null

    @DatabaseField
    var workPhone: String? = null

    @DatabaseField
    var cellPhone: String? = null

    @DatabaseField
    var email: String? = null

    @DatabaseField
    var biography: String? = null
}
