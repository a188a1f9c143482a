/*
 * Runs the filter, sort, group and lookup forms of QueryParams through PosterDao against five
 * poster rows. Four are on event 2088, with blank, null and quoted values placed on purpose, and
 * one is on event 9999. Each test builds a QueryParams, runs it with query, find, findFirst,
 * queryFieldValues or delete, and compares poster ids. The builder is mutable: clear() empties it
 * for reuse, and a filter chained on after a query applies to the next run.
 */
package com.velnevio.mydefaultpname.database

import org.robolectric.RuntimeEnvironment
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.posters.PosterData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The query kinds the screens build, run through a screen's store (PosterDao) on rows written here. */
@RunWith(RobolectricTestRunner::class)
class DataStoreQueryTest {
    private lateinit var posters: PosterDao

    /**
     * posterTitleSorting copies the title, and start times are Unix seconds held as text, so the
     * orderings below depend only on these arguments.
     */
    private fun poster(id: String, event: String, title: String, number: String?, start: String,
                       code: String?, topic: String?, track: String?) = PosterData().apply {
        posterID = id; appEventID = event; this.title = title; posterTitleSorting = title
        posterNumber = number; startTimeUNIX = start; buildCodeFilter = code
        this.topic = topic; posterTrack = track
    }

    @Before
    fun writeRows() {
        posters = PosterDao(RuntimeEnvironment.getApplication())
        listOf(
            poster("p1", "2088", "beta cells", "12", "1700000300", "A", "Biology", "Cell Bio"),
            poster("p2", "2088", "Alpha waves", "&nbsp;", "1700000100", "B", "Neuro", "Brain"),
            poster("p3", "2088", "gamma rays", "7", "1700000200", "C", "Biology", null),
            poster("p4", "2088", "O'Brien's delta", "", "1700000100", "A", null, "Physics"),
            poster("p5", "9999", "other event", "1", "1700000000", "A", "Biology", "Cell Bio")
        ).forEach(posters::save)
    }

    private fun ids(params: QueryParams) = posters.query(params).map { it.posterID }

    @Test
    fun posterSearchNumberedQueryFiltersByEventCodesAndBlankNumbersInOrder() {
        // PosterSearchActivity's numbered listing.
        val qp = QueryParams().where("appEventID", "2088")
            .whereIn("buildCodeFilter", listOf("A", "B"))
            .whereNot("posterNumber", "").whereNot("posterNumber", "&nbsp;")
            .orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE")
        // Trace: event 2088 gives p1 to p4, codes A or B drop p3, the blank number drops p4 and
        // the &nbsp; number drops p2, leaving p1.
        assertEquals(listOf("p1"), ids(qp))
        qp.clear()
        qp.where("appEventID", "2088").orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE")
        // orderBy takes SQL ordering text as written. p2 and p4 share the start 1700000100 and
        // fall back to the title ignoring case, so p2's title starting with A comes before p4's
        // starting with O. Then come p3 (…200) and p1 (…300).
        assertEquals(listOf("p2", "p4", "p3", "p1"), ids(qp))
        assertEquals(listOf("p1", "p2", "p3", "p4"), ids(QueryParams().where("appEventID", "2088").orderBy("posterID")))
    }

    @Test
    fun likeAndOrLikeGroupAreAndedWithTheOtherFilters() {
        // whereLike matches a substring without regard to case, so cell finds Cell Bio on p1,
        // while p5's equal track is shut out by the event filter.
        assertEquals(listOf("p1"), ids(QueryParams().where("appEventID", "2088").whereLike("track", "cell")))
        // ExhibitorList/Janus style text search over several fields: any field may match, the event must.
        val search = QueryParams().where("appEventID", "2088").orLike("title", "BIO").orLike("topic", "bio")
            .orLike("track", "bio").orderBy("posterID")
        // The orLike terms form one OR group joined to the event filter by AND. p1 and p3 match
        // through the topic Biology, and no field of p2 or p4 contains bio.
        assertEquals(listOf("p1", "p3"), ids(search))
        // Adding whereNot to the same object narrows the earlier search, dropping p1, whose number
        // is 12.
        assertEquals(listOf("p3"), ids(search.whereNot("posterNumber", "12")))
    }

    @Test
    fun rangeNullAndQuotedValuesAreBoundAsParameters() {
        val window = QueryParams().greaterOrEqual("posterStartTimeUNIX", "1700000100")
            .lessOrEqual("posterStartTimeUNIX", "1700000200").orderBy("posterID")
        // Both bounds are inclusive: p2 and p4 start at the lower bound and p3 at the upper, while
        // p5 and p1 lie outside.
        assertEquals(listOf("p2", "p3", "p4"), ids(window))
        // A null value matches rows where the field is missing. With no event filter, every
        // event's rows are searched, and only p3 lacks a track.
        assertEquals(listOf("p3"), ids(QueryParams().where("track", null)))
        // whereNot with null keeps the rows whose topic is present, and that includes p5 of the
        // other event.
        assertEquals(listOf("p1", "p2", "p3", "p5"), ids(QueryParams().whereNot("topic", null).orderBy("posterID")))
        assertEquals(listOf("p4"), ids(QueryParams().where("title", "O'Brien's delta")))
        // A value containing quotes is compared as one literal title and does not widen the match,
        // so no row comes back.
        assertEquals(emptyList<String>(), ids(QueryParams().where("title", "x' OR '1'='1")))
    }

    @Test
    fun distinctGroupedFieldValuesAsMenuActivityBuildsThem() {
        // MenuActivity.createPosterQuery("topic"): one row per value, blanks left out.
        val topics = QueryParams().where("appEventID", "2088").groupBy("topic").orderBy("topic")
            .whereNot("topic", "").setDistinct(true)
        // Biology appears once although p1 and p3 share it, and p4's null topic is left out as
        // well.
        assertEquals(listOf("Biology", "Neuro"), posters.query(topics).map { it.topic })
        // queryFieldValues returns just that column's values for the same parameters.
        assertEquals(listOf("Biology", "Neuro"), posters.queryFieldValues("topic", topics))
        val all = QueryParams().where("appEventID", "2088").orderBy("topic").setDistinct(true)
        // Without the blank filter the null topic stays and sorts first, since SQLite orders nulls
        // before other values when sorting ascending.
        assertEquals(listOf(null, "Biology", "Neuro"), posters.queryFieldValues("topic", all))
    }

    @Test
    fun findFirstFindDeleteAndMissingRows() {
        assertNull(posters.findFirst(QueryParams().where("appEventID", "1234")))
        assertNull(posters.find("nope"))
        assertEquals("gamma rays", posters.find("p3")!!.title)
        // findFirst returns the first row of the given order, which is p2, as in the sorted
        // listing above.
        assertEquals("p2", posters.findFirst(QueryParams().where("appEventID", "2088")
            .orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE"))!!.posterID)
        // Saving a found row under its existing id replaces it, which is why the delete below
        // still counts 4 rows for event 2088.
        posters.save(posters.find("p3")!!.apply { title = "renamed" })
        assertEquals("renamed", posters.find("p3")!!.title)
        assertEquals(4, posters.delete(QueryParams().where("appEventID", "2088")))
        // An empty QueryParams matches every row, leaving only the other event's poster.
        assertEquals(listOf("p5"), ids(QueryParams()))
    }
}
