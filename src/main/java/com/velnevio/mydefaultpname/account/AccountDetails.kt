package com.velnevio.mydefaultpname.account

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.google.gson.Gson
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson
import com.velnevio.mydefaultpname.database.JsonPersister

/**
 * The signed-in attendee's account for one event: ids, role and access level, share choices and
 * profile picks. One row per event account.
 */
@DatabaseTable(tableName = "AccountDetails")
class AccountDetails {
    /**
     * The database assigns the id on insert, and it is 0 until then.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField var appClientID: String? = null
    @DatabaseField var appEventID: String? = null
    @DatabaseField var accountClientID: String? = null
    @DatabaseField var accountEventID: String? = null
    @DatabaseField var accountID: String? = null
    @DatabaseField var accountKey: String? = null
    /**
     * hasTeamMemberAccess passes this to AttendeeBoostAccess.isTeamMemberRole together with the
     * configured team-member roles.
     */
    @DatabaseField var role: String? = null
    /**
     * hasAppUserAccess compares this, trimmed, with the config's comma-separated levels. The match
     * is case-sensitive, and a null level never matches a non-blank list.
     */
    @DatabaseField var accountAccessLevel: String? = null
    /** The size code of the full poster images this account downloads ("hq" unless the account names one). */
    @DatabaseField var posterQuality: String? = null
        get() = field ?: "hq"

    /** Build codes of private content this account may see. */
    @DatabaseField(persisterClass = JsonPersister::class)
    var privateBuildCodes: Array<String> = emptyArray()

    /** "1" shares the profile with other attendees, "0" does not. */
    @DatabaseField var accountShareFlag: String? = null
    @DatabaseField var accountShareFavFlag: String? = null
    @DatabaseField var accountShareCompaniesFlag: String? = null
    @DatabaseField var accountSharePhoto: String? = null
    @DatabaseField var accountShareOptionSet: Boolean = false
    @DatabaseField var isShareProfileEntered: Boolean = false
    @DatabaseField var shareProfilePosted: Boolean = false

    /** Comma-separated ids picked in the profile editor. */
    @DatabaseField var trackIDs: String? = null
    @DatabaseField var categoryIDs: String? = null
    @DatabaseField var ribbonIDs: String? = null

    /**
     * This is raw JSON. leadJsonObject parses it again on every read, so changes to the parsed
     * object are not stored back.
     */
    @DatabaseField var leadJson: String? = null

    /** leadJson parsed; read only for accounts with lead retrieval. */
    val leadJsonObject: LeadJson
        get() = Gson().fromJson(leadJson, LeadJson::class.java)
    @DatabaseField var lockData: String? = null

    /** App users are open to every account unless the config names access levels; then the account's must be one. */
    fun hasAppUserAccess(accessLevels: String?): Boolean =
        accessLevels.isNullOrBlank() || csv(accessLevels).contains(accountAccessLevel?.trim())

    /** Team members are shown only to an account whose role is one of the boost team-member roles. */
    fun hasTeamMemberAccess(teamMemberRoles: String?): Boolean = AttendeeBoostAccess.isTeamMemberRole(role, teamMemberRoles)

    /**
     * Entries are trimmed and blank ones dropped: " A,,B " gives [A, B], and null gives an empty
     * list.
     */
    private fun csv(values: String?): List<String> =
        values?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
}
