package com.velnevio.mydefaultpname.presentations

import android.content.Context
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams
import java.sql.SQLException

/**
 * The conference's presentations. The find methods take the screen's search text (matched against
 * title, authors, number and track), its column filters and an ORDER BY clause.
 */
class PresentationDao(context: Context, private val conference: Conference) : DataStore<PresentationData, String>() {
    /**
     * The DAO is looked up once per instance and reused by every query below.
     */
    private val dao: Dao<PresentationData, String> = AppDatabase.getInstance(context).getDao(PresentationData::class.java)

    override fun getDao(): Dao<PresentationData, String> = dao

    /**
     * Must match the columnName of PresentationData.id.
     */
    override fun getIdColumnName(): String = "presentationID"

    /**
     * A null id or an id with no row gives null.
     */
    fun getPresentation(id: String?): Presentation? = find(id)?.let { Presentation(it, conference) }

    /** Reloads the presentation's row from the table; a database failure surfaces as IllegalStateException. */
    fun refresh(presentation: Presentation) {
        try {
            dao.refresh(presentation.presentationData)
        } catch (e: SQLException) {
            // Callers without a throws clause get an unchecked exception with the SQLException as
            // its cause.
            throw IllegalStateException(e)
        }
    }

    fun update(presentation: Presentation) {
        update(presentation.presentationData)
    }

    /** The event's presentations whose [field] is filled in, in time order. */
    private fun withField(field: String): List<Presentation> =
        query(eventParams().whereNot(field, "").whereNot(field, null).orderBy(START))
            .map { Presentation(it, conference) }

    fun getPresentationsWithCourses(): List<Presentation> = withField("courseName")

    fun getPresentationsWithAuthors(): List<Presentation> = withField("authorsDisplay")

    fun getPresentationsWithTracks(): List<Presentation> = withField("trackName")

    /**
     * The distinct values of [field] over the event's presentations whose schedule codes are among
     * the given "@@@"-separated lists (an empty list doesn't filter); none for a field that is no column.
     */
    fun getDistinctFieldValues(field: String?, scheduleCodeApp: String?, scheduleCode2: String?, scheduleCode3: String?): List<String> {
        // Only a name that is a column of the table is passed on as a column; a DAO that isn't a
        // BaseDaoImpl gives no values at all.
        if (field.isNullOrEmpty() || (dao as? BaseDaoImpl<*, *>)?.tableInfo?.hasColumnName(field) != true) return emptyList()
        val params = eventParams().setDistinct(true)
        // Each non-empty list becomes an IN condition, e.g. "A@@@B" on scheduleCode2 gives
        // scheduleCode2 IN (A, B); null or empty lists add nothing.
        mapOf("scheduleCodeApp" to scheduleCodeApp, "scheduleCode2" to scheduleCode2, "scheduleCode3" to scheduleCode3)
            .filterValues { !it.isNullOrEmpty() }
            .forEach { (column, codes) -> params.whereIn(column, codes!!.split("@@@")) }
        // Rows where the field is null add no value.
        return queryFieldValues(field, params).filterNotNull()
    }

    @Throws(SQLException::class)
    fun findAll(searchText: CharSequence?, where: Map<String, String>): PresentationList = list(search(searchText, where).orderBy(START))

    @Throws(SQLException::class)
    fun find(sort: String, searchText: CharSequence?, where: Map<String, String>): PresentationList = list(search(searchText, where).orderBy(sort))

    /** Only presentations that have a number. */
    @Throws(SQLException::class)
    fun findNumbered(sort: String, searchText: CharSequence?, where: Map<String, String>): PresentationList =
        list(search(searchText, where).whereNot("presentationNumber", "").whereNot("presentationNumber", null).orderBy(sort))

    /** Presentations running now: started and not yet ended (times in epoch seconds). */
    @Throws(SQLException::class)
    fun findHappeningNow(sort: String, searchText: CharSequence?, where: Map<String, String>): PresentationList {
        // Epoch seconds, the unit of startUNIX and endUNIX.
        val now = System.currentTimeMillis() / 1000
        // The time window is applied in memory after the query, so [sort] is kept; a row whose
        // start or end is missing or not a number is left out.
        val running = query(search(searchText, where).orderBy(sort)).filter {
            val start = it.startUNIX?.toLongOrNull()
            val end = it.endUNIX?.toLongOrNull()
            // Both ends count, e.g. start 100 and end 200 is running at now = 100 and at now =
            // 200.
            start != null && end != null && start <= now && now <= end
        }
        return PresentationList(running, conference)
    }

    /** Presentations that belong to a session, session by session. */
    @Throws(SQLException::class)
    fun findBySession(searchText: CharSequence?, where: Map<String, String>): PresentationList =
        list(search(searchText, where).whereNot("sessionID", "").whereNot("sessionID", null).orderBy("sessionStartUnix, sessionID, $START"))

    /**
     * Presentations whose track contains [filter], matching the search text, in [sort] order; with
     * [withSessions] those of one session are shown as its session row (see findWithSessions).
     */
    @Throws(SQLException::class)
    fun findByFilter(filter: String?, searchText: CharSequence?, where: Map<String, String>, sort: String, withSessions: Boolean, strict: Boolean): PresentationList {
        val params = search(searchText, where).orderBy(sort)
        if (!filter.isNullOrEmpty()) {
            params.whereLike("trackName", filter)
        }
        val rows = query(params)
        return PresentationList(if (withSessions) groupSessions(rows, strict) else rows, conference)
    }

    /**
     * The matching presentations in time order (latest day first when [byDaySorting] is "1"),
     * where the presentations of a session give way to one row for the whole session: a row with
     * no id, the session's id, name (as title) and times. A session with a single presentation
     * keeps the presentation itself unless [strict] sessions are enforced.
     */
    @Throws(SQLException::class)
    fun findWithSessions(searchText: CharSequence?, byDaySorting: String?, conference: Conference, where: Map<String, String>, strict: Boolean?): PresentationList {
        // Only "1" reverses the order; null or any other value sorts earliest first.
        val order = if ("1" == byDaySorting) "$START DESC" else START
        return PresentationList(groupSessions(query(search(searchText, where).orderBy(order)), strict == true), conference)
    }

    /**
     * Keeps the query order: a session row takes the place of the session's first member and its
     * later members are dropped. Rows without a session id pass through unchanged.
     */
    private fun groupSessions(rows: List<PresentationData>, strict: Boolean): List<PresentationData> {
        // groupBy keeps encounter order, so members[0] is the member that comes first in [rows].
        val bySession = rows.filter { !it.sessionID.isNullOrEmpty() }.groupBy { it.sessionID }
        val result = ArrayList<PresentationData>()
        for (row in rows) {
            val members = bySession[row.sessionID]
            when {
                // A null or empty session id finds no group, so that row is kept as it is.
                members == null || (members.size == 1 && !strict) -> result.add(row)
                // Identity check: only the first member emits the session row, even if members
                // share equal values.
                members[0] === row -> result.add(sessionRow(members))
            }
        }
        return result
    }

    /**
     * The id stays null; that is how a session row differs from a presentation.
     */
    private fun sessionRow(members: List<PresentationData>): PresentationData {
        val first = members[0]
        return PresentationData().apply {
            sessionID = first.sessionID
            title = first.sessionName
            titleSorting = first.sessionName
            sessionName = first.sessionName
            appEventID = first.appEventID
            appClientID = first.appClientID
            date = first.date
            sessionStartUnix = first.sessionStartUnix
            sessionHeaderStart = first.sessionHeaderStart
            startUNIX = first.sessionStartUnix ?: members.mapNotNull { it.startUNIX }.minOrNull()
            endUNIX = members.mapNotNull { it.endUNIX }.maxOrNull()
            startTime = first.startTime
            endTime = members.last().endTime
            isOnDemand = first.isOnDemand
            superSessionLabel = first.superSessionLabel
            scheduleCode = first.scheduleCode
            scheduleCode2 = first.scheduleCode2
            scheduleCode3 = first.scheduleCode3
            scheduleCodeApp = first.scheduleCodeApp
            trackName = first.trackName
            trackBG = first.trackBG
            trackFG = first.trackFG
            room = first.room
            // The session shows as bookmarked when any one of its presentations is.
            bookmarked = if (members.any { it.isBookmarked }) "1" else "0"
        }
    }

    /**
     * Limits a query to this conference's client and event.
     */
    private fun eventParams(): QueryParams =
        QueryParams().where("appClientID", conference.clientId).where("appEventID", conference.eventId)

    private fun search(searchText: CharSequence?, where: Map<String, String>): QueryParams {
        // Column filters first; blank search text adds no text condition.
        val params = filtered(where)
        if (!searchText.isNullOrBlank()) {
            // The text is trimmed before matching, so " abc " searches for "abc".
            TEXT_COLUMNS.forEach { params.orLike(it, searchText.toString().trim()) }
        }
        return params
    }

    private fun list(params: QueryParams): PresentationList = PresentationList(query(params), conference)

    companion object {
        /**
         * The column filters as query params: a track matches when its "@@@"-separated list holds
         * the value, a schedule code when it is one of the value's "@@@"-separated codes; every
         * other column must equal its value.
         */
        @JvmStatic
        fun filtered(where: Map<String, String>): QueryParams {
            val params = QueryParams()
            where.forEach { (column, value) ->
                when {
                    column == "trackName" -> params.whereLike(column, value)
                    // Only a value holding "@@@" becomes IN, e.g. "A@@@B" gives IN (A, B); a
                    // single code falls through to equality.
                    column.startsWith("scheduleCode") && value.contains("@@@") -> params.whereIn(column, value.split("@@@"))
                    else -> params.where(column, value)
                }
            }
            return params
        }


        // Column name of PresentationData.startUNIX.
        private const val START = "presentationTimeStartUNIX"
        // Column names, not property names: "presentationNumber" is the column of number.
        private val TEXT_COLUMNS = listOf("title", "authorsDisplay", "presentationNumber", "trackName")
    }
}
