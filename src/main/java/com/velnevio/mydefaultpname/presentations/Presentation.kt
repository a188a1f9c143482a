package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import java.io.File

/**
 * A presentation of an event as the screens show it: its stored row plus what is derived from it
 * (bookmark state, sync payload, downloaded slide files). Natural order is by title.
 */
class Presentation(val presentationData: PresentationData, private val conference: Conference) : Comparable<Presentation> {

    val id: String? get() = presentationData.id
    val harvesterId: String? get() = presentationData.harvPresID
    val sessionId: String? get() = presentationData.sessionID
    val title: String get() = presentationData.title ?: ""
    val titleSorting: String? get() = presentationData.titleSorting
    val courseName: String? get() = presentationData.courseName
    val scheduleCode2: String? get() = presentationData.scheduleCode2
    val scheduleCode3: String? get() = presentationData.scheduleCode3
    val scheduleCodeApp: String? get() = presentationData.scheduleCodeApp
    val authorsDisplay: String? get() = presentationData.authorsDisplay
    val track: String get() = presentationData.trackName ?: ""
    val number: String get() = presentationData.number ?: ""
    val alphaNum: String get() = presentationData.numberSorting ?: ""
    val startUNIX: String get() = presentationData.startUNIX ?: ""
    val endUnix: String get() = presentationData.endUNIX ?: ""
    val endTime: String get() = presentationData.endTime ?: ""
    /**
     * Writes through to presentationData, so the wrapped row itself changes.
     */
    var startTime: String
        get() = presentationData.startTime ?: ""
        set(value) {
            presentationData.startTime = value
        }

    /** The secondary-menu buttons of this presentation, comma-separated. */
    val buttons: String get() = presentationData.buttons ?: ""

    val isBookmarked: Boolean get() = presentationData.isBookmarked
    val isExternalFav: Boolean get() = presentationData.isExternalFav
    val isBlockFav: Boolean get() = presentationData.isBlockFav

    fun toggleBookmark() {
        // Only the row object changes here; storing and syncing the flag is left to the caller.
        presentationData.bookmarked = if (isBookmarked) "0" else "1"
    }

    /** What the sync service posts for this presentation's bookmark. */
    val syncPostData: String
        get() = "presentationID=${id ?: ""}&eventID=${conference.eventId}&bookmarked=${if (isBookmarked) "1" else "0"}"

    /** Where this presentation's downloaded slides live; updated slides have their own folder. */
    private fun slideDir(updated: Boolean): File = File(
        EventScribeApplication.getAppContext().filesDir,
        "slides/${conference.eventId}/${id}" + if (updated) "/updated" else ""
    )

    /**
     * False when the folder is missing (list() gives null) or empty.
     */
    fun hasDownloadedFiles(updated: Boolean): Boolean = slideDir(updated).list()?.isNotEmpty() == true

    fun deleteDownloads() {
        // Deleting the base folder also removes the updated slides, which live in its "updated"
        // subfolder.
        slideDir(false).deleteRecursively()
    }

    /**
     * Only .jpg files count, so the audio files in the same folder are not counted. A missing
     * folder gives 0.
     */
    fun getSlidesCount(updated: Boolean): Int = slideDir(updated).list { _, name -> name.endsWith(".jpg") }?.size ?: 0

    /** The audio of slide [slide] (from 1); [track] picks one of several recordings of a slide. */
    fun getSlideAudioURI(slide: Int, updated: Boolean, track: Int): String =
        File(slideDir(updated), if (track == 0) "$slide.mp3" else "${slide}_$track.mp3").toURI().toString()

    override fun compareTo(other: Presentation): Int {
        // A null or blank sorting title falls back to the title.
        val mine = titleSorting.takeUnless { it.isNullOrBlank() } ?: title
        val theirs = other.titleSorting.takeUnless { it.isNullOrBlank() } ?: other.title
        return mine.compareTo(theirs, ignoreCase = true)
    }
}
