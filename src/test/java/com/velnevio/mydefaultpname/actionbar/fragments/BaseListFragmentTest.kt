/*
 * Drives a minimal BaseListFragment subclass inside a bare FragmentActivity and records its hook
 * calls and events in steps. Adding the fragment is expected to call setupActionBar and then
 * filterResults with empty text. Changing the search box text runs another query. EventBus
 * registration is expected to last until the activity is destroyed.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseListFragmentTest {

    class BoothList : BaseListFragment() {
        /**
         * Records the order of hook calls and received events for the assertions.
         */
        val steps = mutableListOf<String>()

        override fun getTypeName() = FragmentType.EXHIBITOR_LIST.name

        override fun supportsSearch() = true

        override fun setupActionBar() {
            steps += "setupActionBar"
        }

        override fun filterResults(filter: CharSequence?): List<String> {
            steps += "filterResults($filter)"
            // On the first call the filter prints as empty, and every name starts with "", so both
            // names are returned.
            return listOf("Acme", "Bolt").filter { it.startsWith(filter.toString()) }
        }

        override fun showResults(items: List<*>?) {
            // Throws if the base class ever passes null items.
            itemListView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items!!)
        }

        /**
         * EventBus delivers posted Strings here only while the fragment is registered.
         */
        @Subscribe
        fun onEvent(message: String) {
            steps += message
        }
    }

    @Test
    fun bannerHookThenFirstQueryThenQueryOnTypingAndEventsUntilDestroy() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = BoothList()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals(listOf("setupActionBar", "filterResults()"), fragment.steps)
        (fragment.findView(com.velnevio.HOPA.R.id.search_box) as android.widget.EditText).setText("B")
        // Typing "B" reruns filterResults, which leaves only "Bolt" in the adapter.
        assertEquals(1, fragment.itemListView.adapter.count)
        assertTrue(EventBus.getDefault().isRegistered(fragment))
        EventBus.getDefault().post("visited")
        assertEquals("visited", fragment.steps.last())

        // Registration is expected to end by destroy.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(fragment))
    }
}
