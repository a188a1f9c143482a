/*
 * ORMLite maps each @DatabaseField to a column of the ConfigInfo table, and JsonPersister stores
 * lists, maps and nested settings as JSON text. Switch values stay private strings and reach
 * callers only through Boolean getters that all go through flag(), so how a switch is read is
 * decided in one place. A few getters derive values: a parsed navigation colour, a non-blank tint
 * test and the poster-presenter filter map.
 */
package com.velnevio.mydefaultpname.config

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData
import com.velnevio.mydefaultpname.config.categories.Categories
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfig
import com.velnevio.mydefaultpname.config.tracks.Tracks
import com.velnevio.mydefaultpname.database.JsonPersister

/**
 * One event's config as the config download delivers it (ConfigInfoParser) and as it is stored,
 * one row per event. Switches come as "1"/"0" strings; nested settings are stored as JSON.
 */
@DatabaseTable(tableName = "ConfigInfo")
class ConfigInfo {
    /**
     * Assigned by the database on insert; a freshly parsed config keeps 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField var appClientID: String? = null
    /**
     * Conference.getConference looks configs up by this column and the event id.
     */
    @DatabaseField var appEventID: String? = null

    /**
     * An Int column, so an absent value reads as 0.
     */
    @DatabaseField var homeScreenVersion: Int = 0
    /**
     * Kept as raw text; only the foreground colour has a parsing getter here.
     */
    @DatabaseField var navBgColor: String? = null
    @DatabaseField var navFgColor: String? = null
    @DatabaseField var questionImageTint: String? = null
    /** UTC offset of the event, in hours. */
    @DatabaseField var uto: String? = null

    /**
     * Stored as one JSON column; ExpoActivity hands it to LabelProvider for its title.
     */
    @DatabaseField(persisterClass = JsonPersister::class) var labels: Map<String, String>? = null
    /**
     * Single labels kept as their own columns beside the labels map.
     */
    @DatabaseField var labelBrowseByPosterDay: String? = null
    @DatabaseField var labelBrowseByPosterSession: String? = null
    @DatabaseField var labelBrowseByPresentationNumber: String? = null
    @DatabaseField var labelEducationSection: String? = null
    @DatabaseField var labelFacebook: String? = null
    @DatabaseField var labelMyPlan: String? = null
    @DatabaseField var labelPhoto: String? = null
    @DatabaseField var labelPosterTrack: String? = null
    @DatabaseField var labelPresentationSection: String? = null
    @DatabaseField var labelPresentationTitles: String? = null
    @DatabaseField var labelSearchByCourse: String? = null
    @DatabaseField var labelSearchByDay: String? = null
    @DatabaseField var labelSearchBySpeaker: String? = null
    @DatabaseField var labelSearchByTrack: String? = null
    @DatabaseField var labelSocial: String? = null
    @DatabaseField var labelTwitter: String? = null
    @DatabaseField var teamMemberBrowseByLabel: String? = null
    @DatabaseField var whosWhoLabel: String? = null
    @DatabaseField var whosWhoMode: String? = null

    /**
     * Plain address text, not checked here.
     */
    @DatabaseField var facebookURL: String? = null
    @DatabaseField var twitterURL: String? = null
    @DatabaseField var linkedInURL: String? = null
    @DatabaseField var instagramURL: String? = null
    @DatabaseField var phoneExpoMap: String? = null
    @DatabaseField var slideFmt: String? = null

    /** Secondary-menu button JSON of the booth, presentation and who's-who pages. */
    @DatabaseField var boothJson: String? = null
    @DatabaseField var presentationJson: String? = null
    @DatabaseField var presenterJson: String? = null
    @DatabaseField var whoJson: String? = null

    @DatabaseField var byDaySorting: String? = null
    /** Custom presentation field names joined by "@@@". */
    @DatabaseField var customPresFields: String? = null
    @DatabaseField var presNumberFormat: String? = null
    @DatabaseField var sessionNumberFormat: String? = null
    @DatabaseField var sessionProfilePage: String? = null
    @DatabaseField var posterSort: String? = null
    /**
     * Unlike showPosterPresenters, this switch has no flag getter and is read as raw text.
     */
    @DatabaseField var showPosterImages: String? = null
    @DatabaseField var showPosterPresenters: String? = null
    /** The poster-presenter list's footer filters, "key=label" joined by "@@@" (key "0": every presenter). */
    @DatabaseField var posterPresenterFilters: String? = null
    val posterPresenterFilterMap: Map<String, String>
        get() = posterPresenterFilters.orEmpty().split("@@@").filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
    /** Access levels that may browse app users, comma-separated. */
    @DatabaseField var appUserAccessLevels: String? = null
    /** Rate-app thresholds: usage time, launch count, action count, joined by "@@@". */
    @DatabaseField var rateAppProps: String? = null
    @DatabaseField var leadRetrievalMenu: String? = null
    /** The lead-retrieval config as raw JSON (its "labels" are read from it). */
    @DatabaseField var leadRetrievalJson: String? = null
    /**
     * The parsed lead-retrieval object, in its own JSON column beside the raw leadRetrievalJson
     * text.
     */
    @DatabaseField(persisterClass = JsonPersister::class) var leadRetrieval: LeadRetrieval? = null

    /**
     * Starts as an empty array rather than null.
     */
    @DatabaseField(persisterClass = JsonPersister::class) var privateBuildCode: Array<String> = emptyArray()
    /**
     * Starts as a default EventJson, so Conference.eventJson and ExpoActivity's expoSettings chain
     * only need the config itself to exist.
     */
    @DatabaseField(persisterClass = JsonPersister::class) var eventJson: EventJson = EventJson()
    @DatabaseField(persisterClass = JsonPersister::class) var moreInfo: MoreInfo? = null
    /**
     * Private, with getters below but no setters, so outside code cannot replace these objects.
     */
    @DatabaseField(persisterClass = JsonPersister::class) private var ribbonData: RibbonConfig? = null
    @DatabaseField(persisterClass = JsonPersister::class) private var profileEditorData: ProfileEditorData? = null
    @DatabaseField(persisterClass = JsonPersister::class) private var categories: Categories? = null
    @DatabaseField(persisterClass = JsonPersister::class) private var tracks: Tracks? = null

    /**
     * Raw switch strings, read through the Boolean getters below rather than as text.
     */
    @DatabaseField private var pronounShown: String? = null
    @DatabaseField private var hasAppUsers: String? = null
    @DatabaseField private var hasAttendees: String? = null
    @DatabaseField private var hasPosters: String? = null
    @DatabaseField private var hasPresentationNumbers: String? = null
    @DatabaseField private var hasPresentations: String? = null
    @DatabaseField private var hasSearchByDate: String? = null
    @DatabaseField private var hasSuperSessions: String? = null
    @DatabaseField private var hasWhosWho: String? = null
    @DatabaseField private var hideExLogos: String? = null
    @DatabaseField private var enforceStrictSessions: String? = null
    @DatabaseField private var showBrowseByPresentationNumber: String? = null
    @DatabaseField private var showCourses: String? = null
    @DatabaseField private var showExBooths: String? = null
    @DatabaseField private var showHappeningNow: String? = null
    @DatabaseField private var showPosterTimes: String? = null
    @DatabaseField private var showSessions: String? = null
    @DatabaseField private var showSpeakerBios: String? = null
    @DatabaseField private var showThumbsPage: String? = null
    @DatabaseField private var showTracks: String? = null
    @DatabaseField private var suppressCamera: String? = null
    @DatabaseField private var suppressShareUrl: String? = null
    @DatabaseField private var killTraffic: String? = null

    fun getRibbonData(): RibbonConfig? = ribbonData
    /**
     * Nullable: a config without profile-editor data, ribbons, categories or tracks returns null
     * from these getters.
     */
    fun getProfileEditorData(): ProfileEditorData? = profileEditorData
    fun getCategories(): Categories? = categories
    fun getTracks(): Tracks? = tracks

    /** The navigation text colour; white when the config has none or an unreadable one. */
    fun getNavigationForegroundColor(): Int = StringUtils.parseColor(navFgColor, Color.WHITE)

    /**
     * A property rather than a function, so Java callers use isPronounShown().
     */
    val isPronounShown: Boolean get() = flag(pronounShown)
    fun hasAppUsers() = flag(hasAppUsers)
    fun hasAttendees() = flag(hasAttendees)
    fun hasPosters() = flag(hasPosters)
    fun hasPresentationNumbers() = flag(hasPresentationNumbers)
    fun hasPresentations() = flag(hasPresentations)
    /**
     * Tests for non-blank text instead of calling flag(): "  " counts as no tint, and any other
     * text counts as a tint whether or not it is a readable colour.
     */
    fun hasQuestionImageTint() = !questionImageTint.isNullOrBlank()
    fun hasSearchByDate() = flag(hasSearchByDate)
    fun hasSuperSessions() = flag(hasSuperSessions)
    fun hasWhosWho() = flag(hasWhosWho)
    fun hideExLogos() = flag(hideExLogos)
    fun enforceStrictSessions() = flag(enforceStrictSessions)
    fun showBrowseByPresentationNumber() = flag(showBrowseByPresentationNumber)
    fun showCourses() = flag(showCourses)
    fun showExBooths() = flag(showExBooths)
    fun showHappeningNow() = flag(showHappeningNow)
    fun showPosterPresenters() = flag(showPosterPresenters)
    fun showPosterTimes() = flag(showPosterTimes)
    fun showSessions() = flag(showSessions)
    fun showSpeakerBios() = flag(showSpeakerBios)
    fun showThumbsPage() = flag(showThumbsPage)
    fun showTracks() = flag(showTracks)
    fun suppressCamera() = flag(suppressCamera)
    fun suppressShareUrl() = flag(suppressShareUrl)
    /** The server's switch that stops the app's statistics uploads. */
    fun killTraffic() = flag(killTraffic)

    /**
     * Every switch getter goes through this, so what counts as on, and how null is treated, is
     * whatever StringUtils.isTrue decides.
     */
    private fun flag(value: String?) = StringUtils.isTrue(value)

    /** The lead profile's menu buttons as JSON: button tag to icon address. */
    @DatabaseField var leadProfileMenu: String? = null
    @SerializedName("hidePronounFields") @DatabaseField(columnName = "hidePronounFields") private var hidePronounFieldsFlag: String? = null
    /** The config's switch that hides the pronoun text field of the lead edit screen. */
    val hidePronounFields: Boolean get() = flag(hidePronounFieldsFlag)
}
