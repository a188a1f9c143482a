package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The team's leads from the store and the server: shown by name, a tap opening the profile; sort, category drill-down and search. */
@RunWith(RobolectricTestRunner::class)
class LeadListActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    private val server = StandInServer.withExampleData().start()
    private lateinit var screen: LeadListActivity

    @Before
    fun setUp() {
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        storeLeadEvent(app) {}
        val store = LeadStore(AppDatabase.getInstance(app))
        // Only the second lead is saved with sync = false, so only its row should show the sync
        // icon. Only the third lead has a photo, which the recycling test relies on.
        listOf(
            lead("501", "Anna", "Young", "Acme", "CA", "5", "Director", synced = true),
            lead("502", "Bob", "Brown", "Acme", "NY", "3", "Buyer", synced = false),
            lead("503", "Zoe", "Adams", "Beta Labs", "OH", "2", "Engineer", synced = true).apply { photoUrl = "file:///zoe.jpg" }
        ).forEach { store.saveLead(it).blockingAwait() }
        // Registered on the server only: the list brings it with the attendee's name from the event's app users.
        server.add("leads", mapOf("leadID" to "1004", "eventID" to "4242", "exhibitorID" to "31", "accountIDuser" to "u42421"))

        EventLog.showTeamMembers(app)
        // The screen is built from the intent that navigation really started, so it gets the same
        // extras a user's tap would give it.
        val started = shadowOf(app).nextStartedActivity
        screen = Robolectric.buildActivity(LeadListActivity::class.java, started).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * leadId is "10" followed by the id, so "501" becomes "10501". fullNameSort is first name then
     * last name, and every sync flag except sync itself is true.
     */
    private fun lead(id: String, fn: String, ln: String, org: String, state: String, stars: String, pos: String, synced: Boolean) =
        LeadEntity().apply {
            eventId = "4242"; clientId = "11721"; leadAccountId = id; leadId = "10$id"; firstName = fn; lastName = ln
            fullNameSort = "$fn $ln"; company = org; this.state = state; rating = stars; title = pos
            sync = synced; isRatingSync = true; isNotesSync = true; isQuestionsSync = true; isTagsSync = true
        }

    /** The rows as the list binds them. */
    private fun rows(): List<View> {
        // An adapter that is not set yet gives an empty list, so a settle condition can be polled
        // before the list has loaded.
        val list = screen.leadListView
        val adapter = list.adapter ?: return emptyList()
        // Each position gets a fresh holder of view type 0 that is bound directly. This yields
        // every row, not just the rows the RecyclerView has laid out.
        return (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
    }

    private fun labels() = rows().map { it.findViewById<TextView>(R.id.tv_lead_name).text.toString() }

    private fun sideIndex() = screen.findViewById<LinearLayout>(R.id.sideIndex).let { index ->
        (0 until index.childCount).map { (index.getChildAt(it) as TextView).text.toString() }
    }

    private fun showsAfter(expected: List<String>, action: () -> Unit) {
        action()
        // If the labels never reach the expected list, the assert below reports the difference.
        settle { labels() == expected }
        assertEquals(expected, labels())
    }

    @Test
    fun leadsOfTheEventAreListedByNameAndATapOpensTheProfile() {
        settle { labels().size == 4 }
        // Rows are ordered by last name. The server-only lead is shown as "last, first", taken
        // from the event's app users.
        assertEquals(listOf("Zoe Adams", "Bob Brown", "Lee, Kim", "Anna Young"), labels())
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE), rows().map { it.findViewById<View>(R.id.iv_sync).visibility })

        // The last row is the lead with account id 501, and its id must arrive in the profile
        // intent's "LeadAccountID" extra.
        rows()[3].performClick()
        val profile = shadowOf(screen).nextStartedActivity
        assertEquals("com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity",
            profile.component!!.className)
        assertEquals("501", profile.getStringExtra("LeadAccountID"))
    }

    @Test
    fun footerKeySortsByItsFieldAndATappedValueDrillsIntoItsLeads() {
        settle { labels().size == 4 }
        val footer = screen.findViewById<RadioGroup>(R.id.footer_filter_group)
        // Footer tag "1" switches the list to companies, and the side index then holds one first
        // letter per company. Tag "2" lists states, and tag "3" lists ratings from highest to
        // lowest (5, 3, 2).
        showsAfter(listOf("Acme", "Beta Labs")) { footer.findViewWithTag<View>("1").performClick() }
        assertEquals(listOf("A", "B"), sideIndex())
        showsAfter(listOf("CA", "NY", "OH")) { footer.findViewWithTag<View>("2").performClick() }
        showsAfter(listOf("5", "3", "2")) { footer.findViewWithTag<View>("3").performClick() }

        showsAfter(listOf("Acme", "Beta Labs")) { footer.findViewWithTag<View>("1").performClick() }
        // Tapping the first company drills into its two leads. Tapping the second of them opens
        // lead 501. Back then returns to the company list instead of closing the screen.
        showsAfter(listOf("Bob Brown", "Anna Young")) { rows()[0].performClick() }
        rows()[1].performClick()
        assertEquals("501", shadowOf(screen).nextStartedActivity.getStringExtra("LeadAccountID"))
        showsAfter(listOf("Acme", "Beta Labs")) { screen.onBackPressed() }
    }

    @Test
    fun searchTextFiltersTheListShown() {
        settle { labels().size == 4 }
        // The lowercase query matches the capitalised company name, so search is not
        // case-sensitive and covers the company field. Clearing it restores all four names.
        showsAfter(listOf("Bob Brown", "Anna Young")) { screen.edtSearch.setText("acme") }
        showsAfter(listOf("Zoe Adams", "Bob Brown", "Lee, Kim", "Anna Young")) { screen.edtSearch.setText("") }
        val footer = screen.findViewById<RadioGroup>(R.id.footer_filter_group)
        showsAfter(listOf("Acme", "Beta Labs")) { footer.findViewWithTag<View>("1").performClick() }
        // While the company grouping is active, search filters the groups themselves.
        showsAfter(listOf("Beta Labs")) { screen.edtSearch.setText("beta") }
    }

    @Test
    fun aRecycledRowShowsThePhotoOfTheLeadItNowHolds() {
        settle { labels().size == 4 }
        val adapter = screen.leadListView.adapter!!
        // One holder is bound twice, first to a lead without a photo and then to one with a photo.
        // The thumbnail must become visible again, so no visibility may carry over from the
        // earlier bind.
        val row = adapter.createViewHolder(screen.leadListView, 0)
        adapter.bindViewHolder(row, 1) // Bob Brown, without a photo
        adapter.bindViewHolder(row, 0) // Zoe Adams, with one
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.iv_thumbnail).visibility)
    }
}
