/*
 * Checks the rules the presentation lists rest on, each against small in-memory rows with no
 * stored event. These are private build code visibility, build code and text filters, the number
 * formatters, the browse-mode comparators, and where downloaded slides and posters are looked for.
 * A Conference built from blank account and app data wraps rows into PresentationList and
 * Presentation objects. The last test writes files under the app's files directory to check the
 * slide and poster paths for event 2088.
 */
package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter
import com.velnevio.mydefaultpname.posters.PosterData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/** The rules the presentation lists rest on: access by build code, text filter, number formats, orders. */
@RunWith(RobolectricTestRunner::class)
class PresentationRulesTest {
    /**
     * A Conference with an empty AppInfo, enough to build lists and presentations in memory.
     */
    private val conference = Conference(AccountDetails(), null, AppInfo(), null)

    private fun row(id: String, title: String, bcf: String? = null, start: String? = null, number: String? = null,
                    date: String? = null) = PresentationData().apply {
        this.id = id; this.title = title; buildCodeFilter = bcf; startUNIX = start; this.number = number; this.date = date
    }

    @Test
    fun privateBuildCodesHideRowsUnlessTheAccountHoldsOne() {
        val rows = listOf(row("1", "Open"), row("2", "Private", "X1"), row("3", "Public", "P"))
        val config = ConfigInfo().apply { privateBuildCode = arrayOf("X1", "X2") }
        // An account without private codes does not see the X1 row.
        assertEquals(listOf("1", "3"), PresentationFilters.filterVisible(rows, config, AccountDetails()).map { it.id })
        val member = AccountDetails().apply { privateBuildCodes = arrayOf("X2") }
        // The member holds only X2, yet the X1 row shows, so holding any private code of the
        // config reveals every private row.
        assertEquals(listOf("1", "2", "3"), PresentationFilters.filterVisible(rows, config, member).map { it.id })
        // A null row list gives an empty list.
        assertEquals(emptyList<PresentationData>(), PresentationFilters.filterVisible(null, config, member))
        assertEquals(listOf("3"), PresentationFilters.filterByBcf(rows, listOf("P")).map { it.id })
        // The text " PRIV" matches the title "Private" regardless of case and of the leading
        // space.
        assertEquals(listOf("2"), PresentationSearchFilter().filter(rows, " PRIV").map { it.id })
        // An empty filter returns the rows unchanged.
        assertEquals(rows, PresentationSearchFilter().filter(rows, ""))
    }

    @Test
    fun numberFormatsFallBackWhenTheConfigGivesNone() {
        assertEquals("Abstract 12", PresentationNumberFormatter("Abstract %s", true).format("12"))
        assertEquals("12", PresentationNumberFormatter(null, true).format("12"))
        assertEquals("", PresentationNumberFormatter("Abstract %s", false).format("12"))
        assertEquals("S4: Opening", SessionNumberFormatter("S%s: %s").format("4", "Opening"))
        // "%d" has no slot for the title, and the expected result is the number and the title
        // joined by a space.
        assertEquals("4 Opening", SessionNumberFormatter("%d").format("4", "Opening"))
    }

    @Test
    fun ordersOfTheBrowseModes() {
        val list = PresentationList(listOf(
            row("a", "beta", start = "200", number = "10", date = "Tuesday, May 2, 2023"),
            row("b", "Alpha", start = "300", number = "9", date = "Monday, May 1, 2023"),
            row("c", "gamma", start = "100", number = "", date = "Tuesday, May 2, 2023")), conference)
        fun ids() = list.map { it.id }
        // Both Tuesday rows come before Monday, and c (start 100) before a (start 200).
        Collections.sort(list, PresentationDateComparator()); assertEquals(listOf("c", "a", "b"), ids())
        Collections.sort(list, PresentationNameComparator()); assertEquals(listOf("b", "a", "c"), ids())
        // 9 comes before 10, so numbers compare as numbers, and the empty number goes last.
        Collections.sort(list, PresentationNumberOrderComparator()); assertEquals(listOf("b", "a", "c"), ids())
        Collections.sort(list, PresentationDayAscComparator()); assertEquals(listOf("b", "c", "a"), ids())
        Collections.sort(list, PresentationDayDescComparator()); assertEquals(listOf("c", "a", "b"), ids())
        // Labels go to the current order c, a, b, so c gets Z and a and b get A; sorting by label
        // then gives a, b, c.
        val sessions = list.items.apply { this[0].superSessionLabel = "Z"; this[1].superSessionLabel = "A"; this[2].superSessionLabel = "A" }
        Collections.sort(sessions, SuperSessionComparator()); assertEquals(listOf("a", "b", "c"), ids())
    }

    @Test
    fun startTimeOrdersGoByStartThenNumberOrEnd() {
        fun clock(min: Int) = "%d:%02d AM".format(min / 60, min % 60)
        // Start and end are in minutes and are stored as Unix seconds, with clock text as "h:mm
        // AM".
        fun p(id: String, start: Int, end: Int, number: String = "") = row(id, id, start = (start * 60L).toString(), number = number)
            .apply { endUNIX = (end * 60L).toString(); startTime = clock(start); endTime = clock(end) }
        fun ids(rows: List<PresentationData>, order: Comparator<Presentation>) = PresentationList(rows, conference).sortedWith(order).map { it.id }
        // 9:00 numbers 10 and 9, 8:00 number 11; then 9:00-10:00, 9:00-9:30 and 8:00 without numbers
        val numbered = listOf(p("a", 540, 570, "10"), p("b", 540, 600, "9"), p("e", 480, 540, "11"))
        val unnumbered = listOf(p("c", 540, 600), p("d", 540, 570), p("f", 480, 540))
        // Both comparators put the 8:00 rows first; at 9:00, numbered rows go by number (9 before
        // 10) and unnumbered ones by end (9:30 before 10:00).
        for (order in listOf(PresentationStartEndComparator(), PresentationNumberComparator())) {
            assertEquals(listOf("e", "b", "a"), ids(numbered, order))
            assertEquals(listOf("f", "d", "c"), ids(unnumbered, order))
        }
        assertEquals(listOf("f", "d", "c"), ids(unnumbered, PresentationTimeComparator()))
    }

    @Test
    fun downloadedSlidesAndPostersAreFoundInTheEventsFolder() {
        val files = RuntimeEnvironment.getApplication().filesDir
        // Slides are looked for under slides/<eventID>/<presentationID>, so the event id must be
        // set.
        val event = Conference(AccountDetails(), null, AppInfo().apply { eventID = "2088" }, null)
        val presentation = Presentation(row("7", "Talk"), event)
        assertFalse(presentation.hasDownloadedFiles(false))
        // Two jpg slides and one mp3 for presentation 7.
        File(files, "slides/2088/7").apply { mkdirs() }.let { dir -> listOf("1.jpg", "2.jpg", "1.mp3").forEach { File(dir, it).writeText("x") } }
        assertTrue(presentation.hasDownloadedFiles(false))
        // Only the jpg files count as slides, not the mp3.
        assertEquals(2, presentation.getSlidesCount(false))
        // The audio URI for slide 1 is a file URI that points to a file that exists.
        assertTrue(File(java.net.URI(presentation.getSlideAudioURI(1, false, 0))).exists())
        presentation.deleteDownloads()
        assertFalse(presentation.hasDownloadedFiles(false))

        val poster = PosterData().apply { posterID = "p1" }
        val account = AccountDetails().apply { appEventID = "2088" }
        // Posters are looked for as posters/<appEventID>/<posterID>_<quality>.jpg, using the
        // account's event.
        File(files, "posters/2088").apply { mkdirs() }.let { File(it, "p1_high.jpg").writeText("x") }
        assertTrue(poster.posterDownloaded(account, "high"))
        // Only the "high" file exists, so "low" is not found.
        assertFalse(poster.posterDownloaded(account, "low"))
    }
}
