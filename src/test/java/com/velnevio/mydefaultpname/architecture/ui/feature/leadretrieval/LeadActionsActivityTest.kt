/*
 * Opens LeadActionsActivity for a stored lead whose tags are "3", in an event whose lead data
 * lists an Action tag and a Product tag and renames those types. The test expects the tag list to
 * show each type's label as a header followed by its tags, with the lead's existing tag
 * preselected. Tapping another tag should reveal the save button. Saving should send the merged
 * comma-separated ids, then finish with RESULT_OK and the account id.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.config.LeadRetrieval
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** The lead's action tags: the booth's catalogue grouped by type, a tapped tag merged into the lead's and sent. */
@RunWith(RobolectricTestRunner::class)
class LeadActionsActivityTest {
    private val app = RuntimeEnvironment.getApplication() as EventScribeApplication
    /**
     * Built with each test instance, so every test method gets its own server, which tearDown
     * stops.
     */
    private val server = StandInServer.withExampleData().start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun tappedTagIsMergedWithTheLeadsTagsAndSent() {
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Tag 3 is an Action and tag 7 a Product; the labels map below renames those types to the
        // headers the list is expected to show.
        storeLeadEvent(app, ""","leadData":{"tags":[{"id":3,"name":"Call back","type":"Action"},{"id":7,"name":"Brochure","type":"Product"}]}""") {
            leadRetrievalJson = """{"labels":{"Action":"Follow-up","Product":"Products"}}"""; navBgColor = ""
            leadRetrieval = Gson().fromJson("""{"colors":{"actionBackgroundColor":"10,20,30","actionTextColor":"255,255,255","productBackgroundColor":"40,50,60","productTextColor":"0,0,0"}}""", LeadRetrieval::class.java)
        }
        LeadStore(AppDatabase.getInstance(app)).saveLead(LeadEntity().apply {
            eventId = "4242"; clientId = "11721"; leadAccountId = "501"; leadId = "1001"; tags = "3"
        }).blockingAwait()
        // Makes lead 1001 known to the server so the tag push for it can be accepted.
        server.add("leads", mapOf("leadID" to "1001", "eventID" to "4242"))

        val screen = Robolectric.buildActivity(LeadActionsActivity::class.java,
            Intent(app, LeadActionsActivity::class.java).putExtra("LeadAccountID", "501")).setup().get()
        // The tags load asynchronously, so settle is given the condition that the adapter has been
        // set.
        settle { screen.tagsRecyclerView.adapter != null }
        val tags = screen.tagsRecyclerView.adapter!!
        val rows = (0 until tags.itemCount).map { i ->
            tags.createViewHolder(screen.tagsRecyclerView, tags.getItemViewType(i)).also { tags.bindViewHolder(it, i) }.itemView as TextView
        }
        // Each label header is followed by the tags of its type, in catalogue order.
        assertEquals(listOf("Follow-up", "Call back", "Products", "Brochure"), rows.map { it.text.toString() })
        // Row 1 is tag 3, already among the lead's tags, so it starts selected.
        assertTrue(rows[1].isSelected)

        // Row 3 is Brochure, tag 7.
        rows[3].performClick()
        assertEquals(View.VISIBLE, screen.saveButton.visibility)
        screen.saveButton.performClick()
        settle { screen.isFinishing }
        // The existing 3 and the tapped 7 go out together as "3,7" in a single request.
        assertEquals("3,7", server.records("leadTags").single()["tags"])
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("501", shadowOf(screen).resultIntent.getStringExtra("LeadAccountID"))
    }
}
