/*
 * Maps one row of the PresentationData table through ORMLite, with most columns kept as the text
 * the server sends. Slide speaker data sits as a JSON string in one private column and is read and
 * written only through the slideSpeakerData property, which converts it with Gson. Bookmark state
 * is also stored as text and read through isBookmarked, isExternalFav and isBlockFav, which
 * compare bookmarked and favSource against fixed strings.
 */
package com.velnevio.mydefaultpname.presentations

import com.google.gson.Gson
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData

/**
 * One row of the event's schedule: a presentation, or (with a null id) the row that stands for a whole session.
 */
@DatabaseTable(tableName = "PresentationData")
class PresentationData {
    /**
     * ORMLite primary key stored in column presentationID, so lookups, updates and deletes by id
     * go through this value.
     */
    @DatabaseField(id = true, columnName = "presentationID")
    var id: String? = null

    @DatabaseField
    var harvPresID: String? = null

    @DatabaseField
    var appEventID: String? = null

    @DatabaseField
    var appClientID: String? = null

    @DatabaseField
    var title: String? = null

    @DatabaseField(columnName = "PresentationTitleSorting")
    var titleSorting: String? = null

    @DatabaseField(columnName = "presentationNumber")
    var number: String? = null

    @DatabaseField
    var numberSorting: String? = null

    /**
     * Epoch seconds as text; SuperSessionComparator parses it with toLongOrNull, so a blank or
     * non-numeric value counts as no time there.
     */
    @DatabaseField(columnName = "presentationTimeStartUNIX")
    var startUNIX: String? = null

    @DatabaseField(columnName = "presentationTimeEndUNIX")
    var endUNIX: String? = null

    @DatabaseField
    var startTime: String? = null

    @DatabaseField
    var endTime: String? = null

    /** The day as "EEEE, MMMM d, yyyy". */
    @DatabaseField
    var date: String? = null

    @DatabaseField
    var timeLength: String? = null

    @DatabaseField
    var isOnDemand: Boolean = false

    @DatabaseField
    var sessionID: String? = null

    @DatabaseField
    var sessionName: String? = null

    @DatabaseField
    var sessionStartUnix: String? = null

    @DatabaseField
    var sessionHeaderStart: String? = null

    /**
     * Non-null because SuperSessionComparator calls compareTo on it directly; the empty default
     * sorts before any named label.
     */
    @DatabaseField
    var superSessionLabel: String = ""

    @DatabaseField
    var scheduleCode: String? = null

    @DatabaseField
    var scheduleCode2: String? = null

    @DatabaseField
    var scheduleCode3: String? = null

    @DatabaseField
    var scheduleCodeApp: String? = null

    /**
     * Matched by PresentationFilters: a null code keeps the row visible to every account, while
     * one of the config's private codes needs the account to hold a private code.
     */
    @DatabaseField
    var buildCodeFilter: String? = null

    @DatabaseField
    var courseName: String? = null

    @DatabaseField
    var authorsDisplay: String? = null

    @DatabaseField
    var trackName: String? = null

    /**
     * Colour text for PresentationLogoBinder; when empty the track bar is hidden, otherwise it is
     * parsed by StringUtils.parseColor with 0 as its default.
     */
    @DatabaseField
    var trackBG: String? = null

    @DatabaseField
    var trackFG: String? = null

    @DatabaseField
    var room: String? = null

    @DatabaseField(columnName = "abstract")
    var `abstract`: String? = null

    @DatabaseField
    var badges: String? = null

    @DatabaseField
    var customPresValues: String? = null

    @DatabaseField
    var blueText: String? = null

    @DatabaseField
    var yellowText: String? = null

    @DatabaseField
    var redText: String? = null

    @DatabaseField
    var buttons: String? = null

    @DatabaseField
    var notes: String? = null

    @DatabaseField
    var hasARS: String? = null

    /** "1" when bookmarked. */
    @DatabaseField
    var bookmarked: String? = null

    /** Where a bookmark came from; a bookmark set outside the app (external) or locked by it (block) can't be toggled here. */
    @DatabaseField
    var favSource: String? = null

    @DatabaseField
    var slideCount: String? = null

    @DatabaseField(columnName = "slideSpeakerData")
    private var slideSpeakerJson: String? = null

    /**
     * Each get parses the stored JSON into a new list with a fresh Gson; a null column gives null,
     * and setting null clears the column. For example, setting one speaker with id 3 and
     * slideCount 12 stores [{"id":3,"slideCount":12}].
     */
    var slideSpeakerData: List<SlideSpeakerData>?
        get() = slideSpeakerJson?.let { Gson().fromJson(it, Array<SlideSpeakerData>::class.java).toList() }
        set(value) {
            slideSpeakerJson = value?.let { Gson().toJson(it) }
        }

    /**
     * Only the exact text "1" counts; "0", null or any other value reads as not bookmarked.
     */
    val isBookmarked: Boolean
        get() = "1" == bookmarked

    val isExternalFav: Boolean
        get() = FAV_SOURCE_EXTERNAL == favSource

    val isBlockFav: Boolean
        get() = FAV_SOURCE_BLOCK == favSource

    companion object {
        const val FAV_SOURCE_EXTERNAL = "external"
        const val FAV_SOURCE_BLOCK = "block"
    }
}
