package com.velnevio.mydefaultpname.booths

import com.google.gson.Gson
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.booths.staff.StaffMember
import java.io.Serializable

/**
 * An exhibitor's booth. Passed between screens as an intent extra. Booths order by company name
 * (ignoring case).
 */
@DatabaseTable(tableName = "BoothData")
class BoothData : Serializable, Comparable<BoothData> {
    /**
     * The primary key: one row per booth id.
     */
    @DatabaseField(id = true)
    var boothID: String? = null

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var companyID: String? = null

    @DatabaseField
    var companyName: String? = null

    /** The name to show when it differs from companyName (e.g. with a legal suffix dropped). */
    @DatabaseField
    var companyDisplayName: String? = null

    @DatabaseField
    var companyBoothNumber: String? = null

    @DatabaseField
    var isExhibitor: String? = null

    /** The booth's categories, "@@@"-separated. */
    @DatabaseField
    var companyKeywords: String? = null

    @DatabaseField
    var companyDescriptionShort: String? = null

    @DatabaseField
    var companyDescriptionLong: String? = null

    /** The logo's address; empty when the booth has none. */
    @DatabaseField
    var bitmapURL: String? = null

    @DatabaseField
    var exLogo1: String? = null

    @DatabaseField
    var exLogo2: String? = null

    @DatabaseField
    var exLogo3: String? = null

    @DatabaseField
    var exLogo4: String? = null

    @DatabaseField
    var companyFacebook: String? = null

    @DatabaseField
    var companyLinkedIn: String? = null

    @DatabaseField
    var companyTwitter: String? = null

    @DatabaseField
    var companyInstagram: String? = null

    @DatabaseField
    var companyWebsite: String? = null

    /** "1" once the attendee has visited the booth. */
    @DatabaseField
    var visited: String? = null

    /** "1" when bookmarked. */
    @DatabaseField
    var bookmarked: String? = null

    /**
     * The staff as JSON array text, read only through staff.
     */
    @DatabaseField(columnName = "staff")
    private var staffJson: String? = null

    /**
     * Parsed again on every read. A null column or JSON null gives an empty list; malformed JSON
     * throws.
     */
    val staff: List<StaffMember>
        get() = staffJson?.let { Gson().fromJson(it, Array<StaffMember>::class.java)?.toList() } ?: emptyList()

    /**
     * A blank address counts as no logo, the same as null.
     */
    fun hasLogo(): Boolean = !bitmapURL.isNullOrBlank()

    /** The display name, else the company name; [withBooth] appends the booth number. */
    fun getCompanyDisplayName(withBooth: Boolean): String {
        // A blank display name falls back to companyName, then "". E.g. display "", name "Alpha",
        // booth "12" with withBooth gives "Alpha (12)".
        val name = companyDisplayName.takeUnless { it.isNullOrBlank() } ?: companyName ?: ""
        return if (withBooth && !companyBoothNumber.isNullOrBlank()) "$name ($companyBoothNumber)" else name
    }

    /**
     * Null names sort as "", so first. Names differing only in case compare as 0.
     */
    override fun compareTo(other: BoothData): Int =
        companyName.orEmpty().compareTo(other.companyName.orEmpty(), ignoreCase = true)
}
