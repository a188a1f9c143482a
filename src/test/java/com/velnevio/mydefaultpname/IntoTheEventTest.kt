/*
 * Walks a loaded event through the start screens in the order DeviceUtils.getStartIntent picks
 * them: the Wi-Fi choice, the share choice, the profile editor, then the home. storeEvent saves
 * event 4242 in the preferences and the tables, with a config parsed from JSON. That config's
 * editor has an About you page, with category checkboxes and a share pull-down, and a Ribbons page
 * with two fun-ribbon pull-downs. Each screen is built from the intent the previous one started,
 * and the main looper is idled after steps that post work. A PopupMessage subscriber collects
 * popups while a test registers it.
 */
package com.velnevio.mydefaultpname

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.popups.PopupMessage
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.settings.SettingsRepository
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.utils.DeviceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A loaded event's start: the Wi-Fi choice, the share choice and the profile editor's pages, up to the home. */
@RunWith(RobolectricTestRunner::class)
class IntoTheEventTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The home screen is compared by class name only.
     */
    private val home = "com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity"
    private val popups = mutableListOf<PopupMessage>()

    @Subscribe
    fun onPopup(message: PopupMessage) {
        popups.add(message)
    }

    /**
     * The editor block is included only when withEditor is true, otherwise profileEditorData is
     * null. Category 8 is inactive, and labels 27 and 28 name the Wi-Fi buttons.
     */
    private fun config(withEditor: Boolean) = Gson().fromJson("""{"appEventID":"4242","navBgColor":"#003366","navFgColor":"#FFFFFF",
        "labels":{"25":"Downloads","27":"Any network","28":"Wi-Fi only"},
        "categories":[{"id":7,"name":"Robotics","active":1},{"id":8,"name":"Retired","active":0}],
        "ribbonData":{"funRibbons":[{"id":31,"name":"Karaoke","type":"fun"},{"id":32,"name":"Chess","type":"fun"},{"id":33,"name":"Jazz","type":"fun"}]},
        "profileEditorData":${if (withEditor) """{"pages":[
          {"title":"About you","subpages":[{"title":"Interests","subpageType":"CHECKBOXES","tag":"categories"},
            {"title":"Sharing","subpageType":"SINGLE_SELECT","tag":"shareInfoWithAttendees","numPullDowns":1,
             "dataLabel":"Share my info","multiSelectItems":[{"label":"Yes"},{"label":"No"}]}]},
          {"title":"Ribbons","subpages":[{"title":"Fun","subpageType":"SELECT_RIBBONS","tag":"fun","numPullDowns":2,"dataLabel":"a ribbon"}]}]}""" else "null"}}""",
        ConfigInfo::class.java)

    private fun storeEvent(withEditor: Boolean = true) {
        StringUtils.putPreference("loadedEventID", "4242")
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721" })
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = "4242"; accountID = "9001"; accountKey = "AK" })
        AppUserDataStore(app).save(AppUser().apply { accountID = "9001"; appEventID = "4242" })
        ConfigInfoLoader(app).save(config(withEditor))
        // A fresh SettingsInfo leaves the Wi-Fi choice unmade, so the start intent begins at
        // WifiRequiredActivity.
        EventScribeApplication.setSettingsInfo(SettingsInfo())
    }

    /**
     * Reads the account from the table again, so the assertions see what the screens saved.
     */
    private fun storedAccount() = AccountDetailsDataStore(app).findFirst(QueryParams().where("appEventID", "4242"))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun clearShareFlags() {
        // The share flag is set on the class itself, so it outlives a test; it is cleared before
        // each test.
        ProfileEditorActivity.setAccountShareFlag("")
    }

    @Test
    fun loadedEventGoesThroughTheChoicesAndTheProfileToTheHome() {
        storeEvent()
        val first = DeviceUtils.getStartIntent(app, EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo())
        // The high button shows config label 28, and clicking it saves a Wi-Fi-only setting marked
        // as chosen.
        val wifi = Robolectric.buildActivity(WifiRequiredActivity::class.java, first).setup().get()
        assertEquals("Wi-Fi only", wifi.findViewById<TextView>(R.id.high_btn).text.toString())
        wifi.findViewById<View>(R.id.high_btn).performClick()
        val saved = SettingsRepository(app).read()!!
        assertTrue(saved.isWifiOnly && saved.isWifiDownloadSet)

        val share = Robolectric.buildActivity(ShareInfoActivity::class.java, shadowOf(wifi).nextStartedActivity).setup().get()
        share.findViewById<View>(R.id.share_btn).performClick()
        // The share button stores flag "1" and marks the option as set on the account, and also
        // stores share status "1" on the AppUser.
        assertEquals("1" to true, storedAccount().accountShareFlag to storedAccount().accountShareOptionSet)
        assertEquals("1", AppUserDataStore(app).find("9001").shareStatus)

        val editorIntent = shadowOf(share).nextStartedActivity
        assertEquals(ProfileEditorActivity::class.java.name, editorIntent.component!!.className)
        val editor = Robolectric.buildActivity(ProfileEditorActivity::class.java, editorIntent).setup().get()
        idle()
        // The editor opens on its first page, numbered step 2 of 3.
        assertEquals("Step 2 of 3", editor.findViewById<TextView>(R.id.steps_text).text.toString())
        val boxes = editor.findViewById<View>(R.id.subpage_container).touchables.filterIsInstance<CheckBox>()
        // Only the active category is offered as a checkbox.
        assertEquals(listOf("Robotics"), boxes.map { it.text.toString() })
        boxes[0].isChecked = true
        // Position 1 is already picked here; blankShareSelectBlocksNext shows that, with an empty
        // share flag, this pull-down blocks Next.
        assertEquals(1, editor.findViewById<Spinner>(R.id.single_select_spinner).selectedItemPosition)
        editor.findViewById<View>(R.id.next_button).performClick()
        idle()
        assertEquals("Ribbons", editor.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Finish", editor.findViewById<TextView>(R.id.next_button).text.toString())
        // Position 1 of the first ribbon pull-down gives ribbon 31, as the saved ribbonIDs show.
        editor.findViewById<Spinner>(R.id.sp).setSelection(1)
        idle()
        editor.findViewById<View>(R.id.next_button).performClick()

        // Finish saves the checked category, the share flag and the ribbon, marks the profile as
        // entered, and queues exactly one SyncData row.
        val account = storedAccount()
        assertEquals(listOf("7", "1", "31", "true"), listOf(account.categoryIDs, account.accountShareFlag, account.ribbonIDs, account.isShareProfileEntered.toString()))
        val dao: Dao<SyncData, Int> = AppDatabase.getInstance(app).getDao(SyncData::class.java)
        val queued = dao.queryForAll().single()
        assertEquals("AccountProfile" to "9001", queued.dataType to queued.dataId)
        // The account's fields joined with "@@@", with the key AK first and the category 7 and
        // ribbon 31 last.
        assertEquals("AK@@@@@@1@@@0@@@0@@@@@@7@@@31", queued.postData)
        assertEquals(home, shadowOf(editor).nextStartedActivity.component!!.className)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun ribbonSelectorsKeepTheirRibbonsAndTheSavedOnesArePreselected() {
        storeEvent()
        EventScribeApplication.getAccountDetails().ribbonIDs = ""
        // No saved ribbons, and a share flag of "1", so Next can leave the first page, which a
        // blank flag blocks.
        ProfileEditorActivity.setAccountShareFlag("1")
        // Builds an editor and clicks Next once to reach the Ribbons page; it is called again at
        // the end to see what was saved.
        fun ribbonsPage() = Robolectric.buildActivity(ProfileEditorActivity::class.java, Intent(app, ProfileEditorActivity::class.java)).setup().get()
            .also { idle(); it.findViewById<View>(R.id.next_button).performClick(); idle() }
        fun ribbons(editor: ProfileEditorActivity) = editor.findViewById<View>(R.id.subpage_container).touchables.filterIsInstance<Spinner>()
        val editor = ribbonsPage()
        val (fun1, fun2) = ribbons(editor)
        fun1.setSelection(1)
        fun2.setSelection(2)
        idle()
        // a touch narrows the second list to the ribbons not picked in the first; it still shows its own
        fun2.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        // After the narrowing touch, each pull-down still holds its own pick: 31 and 32.
        assertEquals(listOf(31, 32), listOf(fun1, fun2).map { (it.selectedItem as Ribbon).id })
        editor.findViewById<View>(R.id.next_button).performClick()
        // The picks are saved comma-joined, in pull-down order.
        assertEquals("31,32", storedAccount().ribbonIDs)
        // A new editor preselects the saved ribbons.
        assertEquals(listOf(31, 32), ribbons(ribbonsPage()).map { (it.selectedItem as Ribbon).id })
    }

    @Test
    fun startRuleTakesTheFirstChoiceNotYetMade() {
        storeEvent()
        val account = EventScribeApplication.getAccountDetails()
        val settings = SettingsInfo()
        fun next() = DeviceUtils.getStartIntent(app, account, settings).component!!.className
        // Each choice marked as made moves the start on by one screen: Wi-Fi, then share, then
        // editor, then home.
        assertEquals(WifiRequiredActivity::class.java.name, next())
        settings.isWifiDownloadSet = true
        assertEquals(ShareInfoActivity::class.java.name, next())
        account.accountShareOptionSet = true
        assertEquals(ProfileEditorActivity::class.java.name, next())
        account.isShareProfileEntered = true
        assertEquals(home, next())
        // With no editor in the config, getHomeIntent goes home even though the profile is not
        // entered.
        val noEditor = AppInfo().apply { config = config(false) }
        account.isShareProfileEntered = false
        assertEquals(home, DeviceUtils.getHomeIntent(app, account, noEditor, true).component!!.className)
        // The call with false, given the stored app info, also lands on the home.
        assertEquals(home, DeviceUtils.getHomeIntent(app, account, EventScribeApplication.getAppInfo(), false).component!!.className)
    }

    @Test
    fun blankShareSelectBlocksNext() {
        storeEvent()
        // Registered only here, so that the editor's popup is caught; it is unregistered before
        // the assertions.
        EventBus.getDefault().register(this)
        val editor = Robolectric.buildActivity(ProfileEditorActivity::class.java, Intent(app, ProfileEditorActivity::class.java)).setup().get()
        idle()
        editor.findViewById<View>(R.id.next_button).performClick()
        EventBus.getDefault().unregister(this)
        // Next was refused: the editor is still on its first page, the label turned red, one popup
        // was shown and no screen was started.
        assertEquals("About you", editor.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(Color.RED, editor.findViewById<TextView>(R.id.labels).currentTextColor)
        assertEquals("Please make selections for items highlighted in red.", popups.single().text)
        assertEquals(null, shadowOf(editor).nextStartedActivity)
    }
}
