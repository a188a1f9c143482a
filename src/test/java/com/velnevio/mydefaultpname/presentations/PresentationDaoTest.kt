/*
 * Saves presentations for event 2088 through PresentationDao and reads them back the ways the
 * slide parser and the browse screens do. Each test starts with four rows of the event, plus one
 * row of another event that the where map must exclude. The tests cover the slide JSON merge, the
 * query methods of each browse mode, session grouping, queries built from a launch bundle,
 * distinct field values, and list sorting and bookmarks.
 */
package com.velnevio.mydefaultpname.presentations

import android.os.Bundle
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.parser.json.SlideJsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/** Presentations stored for an event and read back as the slide parser and the search screens read them. */
@RunWith(RobolectricTestRunner::class)
class PresentationDaoTest {
    private lateinit var conference: Conference
    private lateinit var dao: PresentationDao
    private val where get() = hashMapOf("appClientID" to "11721", "appEventID" to "2088", "scheduleCode" to "P")

    private fun row(id: String, title: String, start: Long, session: String? = null, number: String? = null,
                    track: String? = null, code2: String? = null) = PresentationData().apply {
        // harvPresID "h<id>" is the key the slide JSON's harvesterID must match.
        this.id = id; harvPresID = "h$id"; this.title = title; titleSorting = title
        appClientID = "11721"; appEventID = "2088"; scheduleCode = "P"; scheduleCode2 = code2
        // Each row ends 1800 seconds after it starts.
        startUNIX = start.toString(); endUNIX = (start + 1800).toString(); endTime = "end$id"
        sessionID = session; sessionName = session?.let { "Session $it" }; sessionStartUnix = session?.let { "1000" }
        this.number = number; trackName = track
    }

    @Before
    fun storeEvent() {
        val context = RuntimeEnvironment.getApplication()
        AppInfoDao(context).save(AppInfo().apply { eventID = "2088"; clientID = "11721" })
        conference = Conference.getConference("2088")!!
        dao = PresentationDao(context, conference)
        listOf(
            row("1", "Beta", 3000, session = "S1", number = "12", track = "Cardio@@@Renal", code2 = "A"),
            row("2", "alpha", 2000, session = "S1", track = "Renal", code2 = "B"),
            row("3", "Gamma", 1000, session = "S2", number = "7", track = "Cardio", code2 = "A"),
            row("4", "Delta", 4000),
            row("5", "Other event", 1000).apply { appEventID = "9" }
        ).forEach(dao::save)
    }

    @Test
    fun slideParserAttachesEachSpeakerOnceToItsPresentation() {
        // Speaker 7 appears twice for h1, and "missing" matches no stored row.
        val json = """{"slides":[{"harvesterID":"h1","speakers":[{"id":7,"slideCount":3},{"id":7,"slideCount":3},{"id":8,"slideCount":2}]},
            {"harvesterID":"missing","speakers":[{"id":9,"slideCount":4}]}]}"""
        // The second argument is a query string whose presentationid names the presentation being
        // parsed.
        assertTrue(SlideJsonParser(conference).parse(json, "a=1&presentationid=1"))

        val stored = dao.find("1")!!
        // The duplicate speaker 7 is kept once, and the order of the JSON is kept.
        assertEquals(listOf(7 to 3, 8 to 2), stored.slideSpeakerData!!.map { it.id to it.slideCount })
        assertNull(dao.find("2")!!.slideSpeakerData)
        // hasSlides is a static flag set by the last parse; the "{}" parse for presentation 4
        // succeeds but clears it.
        assertTrue(PresentationDisplayActivity.hasSlides)
        assertTrue(SlideJsonParser(conference).parse("{}", "presentationid=4"))
        assertFalse(PresentationDisplayActivity.hasSlides)
    }

    @Test
    fun searchesOfTheBrowseModes() {
        // Ordered by start: 3 at 1000, 2 at 2000, 1 at 3000, 4 at 4000.
        assertEquals(listOf("3", "2", "1", "4"), dao.findAll(null, where).map { it.id })
        // Title order ignoring case: alpha, Beta, Delta, Gamma.
        assertEquals(listOf("2", "1", "4", "3"), dao.find("PresentationTitleSorting COLLATE NOCASE", null, where).map { it.id })
        // Only "Beta" contains "et" once the search text's spaces are dropped.
        assertEquals(listOf("1"), dao.find("PresentationTitleSorting COLLATE NOCASE", " et ", where).map { it.id })
        // Only rows 1 and 3 have numbers.
        assertEquals(listOf("1", "3"), dao.findNumbered("numberSorting, presentationNumber", null, where).map { it.id })
        // Only rows with a session: S1's rows 2 and 1 by start, then S2's row 3.
        assertEquals(listOf("2", "1", "3"), dao.findBySession(null, where).map { it.id })
        // "Cardio" also matches the multi-track value "Cardio@@@Renal"; the results follow start
        // order.
        assertEquals(listOf("3", "1"), dao.findByFilter("Cardio", null, where, "presentationTimeStartUNIX", false, false).map { it.id })
        assertTrue(dao.findHappeningNow("presentationTimeStartUNIX", null, where).isEmpty())
        // It started 60 seconds ago and ends 1800 seconds after its start, so it is running now.
        dao.save(row("6", "Now", System.currentTimeMillis() / 1000 - 60))
        assertEquals(listOf("6"), dao.findHappeningNow("presentationTimeStartUNIX", null, where).map { it.id })
    }

    @Test
    fun sessionsGiveOneRowUnlessSinglePresentationsAreNotStrict() {
        val loose = dao.findWithSessions(null, "0", conference, where, false)
        // S1 has two rows and collapses into one session row with a null id; S2's only row, 3, and
        // the sessionless row 4 stay as presentations.
        assertEquals(listOf("3", null, "4"), loose.map { it.id })
        val session = loose.first { it.id == null }
        assertEquals("S1", session.sessionId)
        assertEquals("Session S1", session.title)
        // The session row ends at 4800, the end of S1's last row, 3000 + 1800.
        assertEquals("4800", session.endUnix)

        val strict = dao.findWithSessions(null, "1", conference, where, true)
        // In strict mode even S2's single presentation becomes a session row, so only row 4 keeps
        // its id.
        assertEquals(listOf(null, "S1", "S2"), strict.map { it.sessionId })
        assertEquals(listOf("4"), strict.mapNotNull { it.id })
    }

    @Test
    fun queryFromTheLaunchBundleFiltersTracksCodesAndSessions() {
        val bundle = Bundle().apply {
            // "A@@@C" means build code A or C.
            putInt("searchOption", 7); putString("trackName", "Cardio"); putString("scheduleCode2", "A@@@C")
        }
        val query = PresentationQuery(bundle).apply { parse() }
        assertEquals(7, query.browseMode)
        // Rows 3 and 1 are Cardio with code A, in start order; rows 2 and 4 fail the track.
        assertEquals(listOf("3", "1"), dao.find("presentationTimeStartUNIX", null, query.getWhereParams().apply { putAll(where) }).map { it.id })
        assertEquals(2, dao.query(query.createQueryParams()).size)

        val session = PresentationQuery(Bundle().apply { putString("sessionId", "S1") }).apply { parse() }
        // The session query returns S1's rows in no set order, hence the sort.
        assertEquals(listOf("1", "2"), dao.query(session.createQueryParams()).mapNotNull { it.id }.sorted())
        // Only A of the allowed codes "A@@@X" is stored.
        assertEquals(listOf("A"), dao.getDistinctFieldValues("scheduleCode2", null, "A@@@X", null))
        // Multi-track values come back whole, not split on "@@@".
        assertEquals(listOf("Cardio", "Cardio@@@Renal", "Renal"), dao.getDistinctFieldValues("trackName", null, null, null).sorted())
        // A field name that is not a plain column gives an empty list.
        assertEquals(emptyList<String>(), dao.getDistinctFieldValues("trackName; DROP TABLE PresentationData", null, null, null))
    }

    @Test
    fun listViewsShareOneOrderAndBookmarksAreStored() {
        val list = dao.findAll(null, where)
        // The natural order sorts titles ignoring case.
        Collections.sort(list)
        assertEquals(listOf("alpha", "Beta", "Delta", "Gamma"), list.items.map { it.title })
        // Sorting items also reorders list itself, as the next line reads list; this comparator
        // puts capitals before "alpha".
        Collections.sort(list.items, PresentationTitleComparator())
        assertEquals(listOf("Beta", "Delta", "Gamma", "alpha"), list.map { it.title })
        // Merging the Beta results adds no duplicate, so the size stays 4.
        list.merge(dao.findAll("Beta", where))
        assertEquals(4, list.size)

        val presentation = dao.getPresentation("2")!!
        presentation.toggleBookmark()
        // toggleBookmark changes only the object; update writes the change to the table.
        dao.update(presentation)
        assertTrue(dao.getPresentation("2")!!.isBookmarked)
        assertTrue(presentation.syncPostData.endsWith("bookmarked=1"))
        assertEquals(listOf("2"), dao.findAll(null, where.apply { put("bookmarked", "1") }).map { it.id })
    }
}
