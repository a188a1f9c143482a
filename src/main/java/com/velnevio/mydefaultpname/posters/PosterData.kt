package com.velnevio.mydefaultpname.posters

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A poster of the event. Natural order is by poster number (numerically when both numbers are).
 */
@DatabaseTable(tableName = "PosterData")
class PosterData : Comparable<PosterData> {
    /**
     * The server's poster id is the primary key; PosterDao finds rows by it.
     */
    @DatabaseField(id = true)
    var posterID: String? = null

    /**
     * Set from the event when rows are saved, so an event's rows can be deleted together.
     */
    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var appClientID: String? = null

    @DatabaseField
    var title: String? = null

    @DatabaseField
    var posterTitleSorting: String? = null

    @DatabaseField
    var posterNumber: String? = null

    /** The day as "EEEE, MMMM d, yyyy". */
    @DatabaseField
    var posterDate: String? = null

    /** Start in epoch seconds. */
    @DatabaseField(columnName = "posterStartTimeUNIX")
    var startTimeUNIX: String? = null

    @DatabaseField
    var isOnDemand: Boolean = false

    @DatabaseField(columnName = "session")
    var posterSessionName: String? = null

    @DatabaseField
    var topic: String? = null

    @DatabaseField(columnName = "track")
    var posterTrack: String? = null

    @DatabaseField
    var room: String? = null

    @DatabaseField
    var buildCodeFilter: String? = null

    /**
     * Holds "1" or "0" as written by PosterFavorites.
     */
    @DatabaseField
    var bookmarked: String? = null

    /** "1" when the poster has an image to download. */
    @DatabaseField
    var posterExists: String? = null

    @DatabaseField
    var posterHarvesterPID: String? = null

    @DatabaseField
    var harvPresenterID: String? = null

    @DatabaseField
    var posterPresenterLastname: String? = null

    @DatabaseField
    var posterPresenterFirstName: String? = null

    /** The presenter names shown on the row, set from the poster's first presenter. */
    var fn: String? = null
    /**
     * fn, ln and name are not database fields, so a row read again from the table has them null.
     */
    var ln: String? = null
    var name: String? = null

    /** True when the poster's image of the given quality has been downloaded for the account's event. */
    fun posterDownloaded(account: AccountDetails, quality: String?): Boolean =
        imageFile(account.appEventID, quality).exists()

    /**
     * The quality is part of the name. For example, poster "P7" at quality "thumb" is
     * posters/<event>/P7_thumb.jpg. A null id or quality is written as the text "null".
     */
    fun imageFile(eventId: String?, quality: String?): File =
        File(EventScribeApplication.getAppContext().filesDir, "posters/$eventId/${posterID}_$quality.jpg")

    /**
     * Empty when the start is missing or not a number. Seconds are multiplied by 1000 for Date and
     * formatted in the device's time zone.
     */
    private fun day(pattern: String): String =
        startTimeUNIX?.toLongOrNull()?.let { SimpleDateFormat(pattern, Locale.US).format(Date(it * 1000)) } ?: ""

    /**
     * The first character after trimming, uppercased: " abc" gives "A", and null or blank gives
     * "".
     */
    private fun initial(text: String?): String = text?.trim()?.take(1)?.uppercase() ?: ""

    /** Section headers of the poster lists, one per way of grouping them. */
    val posterRecyclerSection: String get() = initial(posterTitleSorting ?: title)
    val posterRecyclerNumberSection: String get() = initial(posterNumber)
    val dayOfWeekPosterNumSection: String get() = day("EEEE")
    val posterLastNameSection: String get() = initial(posterPresenterLastname)
    /**
     * The stored day text wins; the start time is formatted only when it is missing.
     */
    val posterRecyclerByDay: String get() = posterDate ?: day("EEEE, MMMM d, yyyy")
    val posterRecyclerSpecialSection: String get() = room ?: ""

    override fun compareTo(other: PosterData): Int {
        val mine = posterNumber ?: ""
        val theirs = other.posterNumber ?: ""
        // Numeric only when both parse as Long, so "9" sorts before "10". If either is not a
        // number, both compare as text, where "10" comes before "9".
        val a = mine.toLongOrNull()
        val b = theirs.toLongOrNull()
        return if (a != null && b != null) a.compareTo(b) else mine.compareTo(theirs, ignoreCase = true)
    }
}
