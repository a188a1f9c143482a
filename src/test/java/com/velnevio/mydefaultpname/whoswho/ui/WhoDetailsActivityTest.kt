/*
 * The test stores event 6301 with a config whose whoJson maps key "39" to a drawable URI, plus two
 * people. It opens person w2 through EventLog.showWho, and checks the assembled name, position,
 * hidden country, plain-text bio and the photo URI handed to ImageLoader. It then taps the
 * add-contact icon three times, each time waiting for a toast. With activity checking on, no
 * contacts app resolves the intent, so the first tap fails and nothing is stored. Once checking is
 * off, the contact is added and flagged, and a third tap reports the earlier add.
 */
package com.velnevio.mydefaultpname.whoswho.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nostra13.universalimageloader.core.ImageLoader
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A who's-who person as EventLog.showWho opens them, on people the test stores. */
@RunWith(RobolectricTestRunner::class)
class WhoDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun showsThePersonTappedWithTheirPhotoAndAddsThemToContactsOnce() {
        StringUtils.putPreference("loadedEventID", "6301")
        AppInfoDao(app).save(AppInfo().apply { eventID = "6301"; clientID = "c" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = "6301"; accountKey = "k" })
        ConfigInfoLoader(app).save(ConfigInfo().apply {
            appEventID = "6301"; labels = mapOf("24" to "Who's Who"); presenterJson = "{}"
            whoJson = """{"39":"drawable://${R.drawable.social_link}"}"""
        })
        // The repository uses the current conference, so the preference and records above are
        // saved before it is built.
        val people = WhoRepository(app, EventScribeApplication.currentConference())
        people.save(WhoData().apply { whoId = "w1"; appEventID = "6301"; whoFN = "Abe"; whoLN = "Abel" })
        people.save(WhoData().apply {
            whoId = "w2"; appEventID = "6301"; whoFN = "Ann"; whoMI = "B"; whoLN = "Lee"; whoSU = "Jr"; whoCR = "MD"
            whoPO = "Chair"; whoCountry = "US"; whoPhoto = "ann.jpg"; whoBio = "<i>Cardiology</i>"
        })

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        EventLog.showWho(caller, "w2")
        val who = Robolectric.buildActivity(WhoDetailsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The name joins first name, middle initial with a period, last name and suffix, then the
        // credentials after a comma.
        assertEquals("Ann B. Lee Jr, MD", who.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Chair", who.findViewById<TextView>(R.id.position).text.toString())
        // The country view stays hidden even though whoCountry is set.
        assertEquals(View.GONE, who.findViewById<View>(R.id.country_tv).visibility)
        // The bio's HTML tags are dropped, leaving only their text.
        assertEquals("Cardiology", who.findViewById<TextView>(R.id.bio).text.toString())
        // What follows the last underscore of the loading URI is dropped, and the rest must be the
        // uploads path with the photo's file name.
        assertEquals("http://www.photo-uploads.example/Uploads/media/photos/ann.jpg",
            ImageLoader.getInstance().getLoadingUriForView(who.findViewById<ImageView>(R.id.bio_pic)).substringBeforeLast("_"))

        // The icon is found by its tag, the whoJson key "39".
        val addContact = who.findViewById<LinearLayout>(R.id.secondary_menu_icons).findViewWithTag<View>("39")
        // the toast once the photo's load has ended and the contacts app was handed the contact
        fun tapToast(): String? {
            // Clearing earlier toasts means each tap waits only for its own message.
            ShadowToast.reset()
            addContact.performClick()
            // The wait allows up to ten seconds, idling the main looper every 20 ms so the photo
            // load and its callbacks can finish.
            val deadline = System.currentTimeMillis() + 10_000
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return ShadowToast.getTextOfLatestToast()
        }
        // With activity checking on, starting an intent no activity resolves throws, so the add
        // fails and the flag stays false.
        shadowOf(app).checkActivities(true)
        assertEquals("no contacts app", "Contact could not be added.", tapToast())
        assertFalse(people.find("w2")!!.addedToContacts)
        // With checking off, the contacts intent is accepted, so the add succeeds and the flag is
        // stored.
        shadowOf(app).checkActivities(false)
        assertEquals("Contact Added", tapToast())
        assertTrue(people.find("w2")!!.addedToContacts)
        assertEquals("Contact has already been added.", tapToast())
    }
}
