/*
 * Checks the search flow shared by BaseListActivity and BaseRecyclerActivity: on start the screen
 * calls filterResults with an empty filter and hands the list to showResults, and each change of
 * the search box queries again. ListScreen matches case-insensitively on contains, RecyclerScreen
 * case-sensitively on startsWith, and both record what they were asked.
 */
package com.velnevio.mydefaultpname.base

import android.widget.ArrayAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseListActivityTest {

    class ListScreen : BaseListActivity() {
        val steps = mutableListOf<String>()
        private val rows = listOf("Alpha", "Beta", "Gamma")

        override fun setupActionBar() {
            steps += "setupActionBar"
        }

        override fun filterResults(filter: CharSequence?): List<String> {
            steps += "filterResults($filter)"
            return rows.filter { it.contains(filter.toString(), ignoreCase = true) }
        }

        override fun showResults(results: List<*>?) {
            steps += "showResults(${results!!.size})"
            setResultsAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, results))
        }
    }

    class RecyclerScreen : BaseRecyclerActivity<String>() {
        val shown = mutableListOf<List<String>>()

        override fun filterResults(filter: CharSequence?): List<String> =
            listOf("apple", "avocado", "banana").filter { it.startsWith(filter.toString()) }

        override fun showResults(results: List<String>) {
            shown += results
        }
    }

    @Test
    fun actionBarHookRunsBeforeTheFirstQueryAndTypingRequeries() {
        val screen = Robolectric.buildActivity(ListScreen::class.java).setup().get()
        // setupActionBar runs before the first query, and filterResults() shows the first filter
        // is empty rather than null.
        assertEquals(listOf("setupActionBar", "filterResults()", "showResults(3)"), screen.steps)

        // Setting the text queries again at once: of the three rows, only Gamma contains ga when
        // case is ignored.
        screen.searchBox.text = "ga"
        assertEquals(listOf("filterResults(ga)", "showResults(1)"), screen.steps.takeLast(2))
        assertEquals("Gamma", screen.resultsListView.adapter.getItem(0))
        assertEquals("ga", screen.searchText.toString())
    }

    @Test
    fun resetSearchEmptiesTheBoxWithoutQuerying() {
        val screen = Robolectric.buildActivity(ListScreen::class.java).setup().get()
        screen.searchBox.text = "be"
        val before = screen.steps.size
        // resetSearch clears the box without adding steps, so no query runs; refresh(true) then
        // queries the empty text and shows all three rows.
        screen.resetSearch()
        assertEquals(before, screen.steps.size)
        assertEquals("", screen.searchBox.text.toString())
        screen.refresh(true)
        assertEquals("showResults(3)", screen.steps.last())
    }

    @Test
    fun recyclerScreenQueriesOnStartAndOnText() {
        val screen = Robolectric.buildActivity(RecyclerScreen::class.java).setup().get()
        assertTrue(screen.recyclerView.layoutManager != null)
        assertEquals(listOf("apple", "avocado", "banana"), screen.shown.single())
        // applyFilter runs the same query: apple and avocado start with a, banana does not.
        screen.applyFilter("a")
        assertEquals(listOf("apple", "avocado"), screen.shown.last())
    }
}
