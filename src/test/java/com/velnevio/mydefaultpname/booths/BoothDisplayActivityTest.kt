/*
 * Builds one expo event, 6201, with two booths and one booth contact, then opens a booth page the
 * way the app does, through EventLog.showExpo from a plain caller activity. The tests follow the
 * page's links: the staff row to the contact card, the contact icon to mail, share to a chooser,
 * and send-info to a form that queues its request as SyncData. The card's own actions are checked,
 * and a booth with no contact is shown to close at once.
 */
package com.velnevio.mydefaultpname.booths

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity
import com.velnevio.mydefaultpname.booths.speakers.SpeakerDataStore
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.sync.SyncData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** A booth's page as the booth-name menu opens it (EventLog.showExpo), its contact card and the send-info form, on rows the test stores. */
@RunWith(RobolectricTestRunner::class)
class BoothDisplayActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun storeEvent() {
        StringUtils.putPreference("loadedEventID", "6201")
        AppInfoDao(app).save(AppInfo().apply { eventID = "6201"; clientID = "c"; eventName = "Expo 26" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = "6201"; accountKey = "key7"; accountEventID = "ae9" })
        // The config turns booths on through a private field set by reflection, and boothJson adds
        // a contact icon from a drawable resource; the account's key and account event id later
        // show up in the send-info request.
        ConfigInfoLoader(app).save(ConfigInfo().apply {
            appEventID = "6201"
            ConfigInfo::class.java.getDeclaredField("showExBooths").apply { isAccessible = true }.set(this, "1")
            homeScreenVersion = 2; boothJson = """{"contact":"drawable://${R.drawable.social_link}"}"""
        })
        val booths = BoothManager(app)
        booths.save(BoothData().apply {
            boothID = "b2"; appEventID = "6201"; companyID = "co2"; companyName = "Acme"; companyBoothNumber = "9"
            companyDescriptionLong = "<b>Tools</b>"; companyWebsite = "https://acme.example"
            // staffJson is private too, so it is set by reflection; its one entry becomes the
            // staff row on Acme's page.
            BoothData::class.java.getDeclaredField("staffJson").apply { isAccessible = true }
                .set(this, """[{"firstName":"Ann","lastName":"Lee","title":"Sales"}]""")
        })
        // Bolt has no contact stored, which the last test relies on.
        booths.save(BoothData().apply { boothID = "b3"; appEventID = "6201"; companyID = "co3"; companyName = "Bolt" })
        SpeakerDataStore(app).save(BoothSpeakerData().apply {
            speakerID = "s1"; appEventID = "6201"; boothID = "b2"; fullName = "Ann Lee"; position = "Sales"
            organization = "Acme"; workPhone = "555-0100"; email = "ann@acme.example"; biography = "Ten years at Acme."
        })
    }

    private fun openBooth(name: String): BoothDisplayActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // showExpo records its start intent on the caller, and the booth screen is built from that
        // intent for the named booth.
        EventLog.showExpo(caller, true, 2, name)
        return Robolectric.buildActivity(BoothDisplayActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun boothPageShowsTheBoothAndItsStaffAndOpensContactMenuShareAndSendInfo() {
        val page = openBooth("Acme")
        assertEquals("Acme", text(page, R.id.company_name))
        assertEquals("Booth 9", text(page, R.id.booth_number))
        // The long description is HTML, so only the bold tag's text shows; trim drops the
        // whitespace around it.
        assertEquals("Tools", text(page, R.id.company_scrollable_data).trim())
        val staff = page.findViewById<LinearLayout>(R.id.staffLayout).getChildAt(0)
        // Staff names show as last name, first name.
        assertEquals("Lee, Ann", staff.findViewById<TextView>(R.id.list_content).text.toString())

        staff.performClick()
        // The staff row opens the contact card with the whole BoothData passed as a serializable
        // extra.
        shadowOf(page).nextStartedActivity.let {
            assertEquals(BoothSpeakerDisplayActivity::class.java.name, it.component!!.className)
            assertEquals("b2", (it.getSerializableExtra("boothData") as BoothData).boothID)
        }
        // The icon's tag comes from the contact key in boothJson; it mails the booth's contact,
        // with @ percent-encoded as %40 in the mailto URI.
        page.findViewById<LinearLayout>(R.id.secondary_menu_icons).findViewWithTag<View>("contact").performClick()
        assertEquals("mailto:ann%40acme.example", shadowOf(page).nextStartedActivity.data.toString())
        page.onOptionsItemSelected(RoboMenuItem(R.id.share))
        // Share goes through a chooser, so the real intent sits in EXTRA_INTENT; its subject is
        // the company name and its text holds the website.
        shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
            assertEquals("Acme", it.getStringExtra(Intent.EXTRA_SUBJECT))
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://acme.example"))
        }
        page.onOptionsItemSelected(RoboMenuItem(R.id.sendInfo))
        shadowOf(page).nextStartedActivity.let {
            assertEquals(SendExhibitorInfoActivity::class.java.name, it.component!!.className)
            assertEquals("co2", it.getStringExtra("companyID"))
        }
    }

    @Test
    fun sendInfoQueuesTheRequestAnEmptyBodyToo() {
        val page = openBooth("Acme")
        // The same send-info intent feeds two forms, one sent with a body and one without.
        page.onOptionsItemSelected(RoboMenuItem(R.id.sendInfo))
        val intent = shadowOf(page).nextStartedActivity
        val dao = AppDatabase.getInstance(app).getDao(SyncData::class.java)

        val form = Robolectric.buildActivity(SendExhibitorInfoActivity::class.java, intent).setup().get()
        form.findViewById<EditText>(R.id.et_body).setText("Brochures & prices")
        form.onOptionsItemSelected(RoboMenuItem(R.id.send))
        assertTrue(form.isFinishing)
        val empty = Robolectric.buildActivity(SendExhibitorInfoActivity::class.java, intent).setup().get()
        empty.onOptionsItemSelected(RoboMenuItem(R.id.send))

        val sent = dao.queryForEq("dataType", "SendExhibitorInfo")
        // postData joins account key, account event id, company id and the form-encoded body with
        // @@@: & becomes %26 and spaces +. An empty body leaves the last field empty but is still
        // queued, and the rows are expected in the order sent.
        assertEquals(listOf("key7@@@ae9@@@co2@@@Brochures+%26+prices", "key7@@@ae9@@@co2@@@"), sent.map { it.postData })
        assertEquals("Send Exhibitor Info", sent[0].dataId)
        assertEquals("6201", sent[0].eventId)
    }

    @Test
    fun contactCardShowsTheContactAndItsActionsAndABoothWithoutOneHasNoCard() {
        val page = openBooth("Acme")
        page.findViewById<LinearLayout>(R.id.staffLayout).getChildAt(0).performClick()
        val card = Robolectric.buildActivity(BoothSpeakerDisplayActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The card lists name, position, organisation and work phone, one per line; the email is
        // reached through its own action.
        assertEquals("Ann Lee\nSales\nAcme\nWork Phone: 555-0100", text(card, R.id.contact_scrollable_data).trim())
        assertEquals("Ten years at Acme.", text(card, R.id.bio_tv))

        card.findViewById<View>(R.id.expocontact_email).performClick()
        assertEquals("mailto:ann%40acme.example", shadowOf(card).nextStartedActivity.data.toString())
        card.findViewById<View>(R.id.expocontact_website).performClick()
        // The website action passes the booth's website on as webviewUrl.
        assertEquals("https://acme.example", shadowOf(card).nextStartedActivity.getStringExtra("webviewUrl"))
        card.findViewById<View>(R.id.expocontact_forward).performClick()
        shadowOf(card).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
            assertEquals("Ann Lee - Acme", it.getStringExtra(Intent.EXTRA_SUBJECT))
        }

        // Bolt's booth is passed in directly; with no contact the card shows a toast and finishes
        // during setup.
        val none = Robolectric.buildActivity(BoothSpeakerDisplayActivity::class.java,
            Intent(app, BoothSpeakerDisplayActivity::class.java).putExtra("boothData", BoothManager(app).find("b3"))).setup().get()
        assertEquals("No Contact Available", ShadowToast.getTextOfLatestToast())
        assertTrue(none.isFinishing)
    }
}
