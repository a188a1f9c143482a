/*
 * Walks the sign-in path of an event that needs a login. The container screen sends the app to
 * LmsLoginActivity, a wrong password leaves the login required, and the right one stores the
 * server's account, marks the event logged in and moves on to the start's next screen. A
 * StandInServer with example data answers the account calls; it starts with each test instance and
 * stops after it.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login

import android.os.Looper
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.WifiRequiredActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.core.data.auth.session.SessionUtils
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A login required: the start's sign-in against the server's account endpoint, a wrong password refused, then the start's choices. */
@RunWith(RobolectricTestRunner::class)
class LmsLoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer.withExampleData().start()

    @After
    fun stop() = server.stop()

    /**
     * message is cleared before the tap so a stale message can't end the wait; then the main
     * looper is drained up to 100 times, 50 ms apart (about five seconds), until a new message
     * shows or the screen finishes.
     */
    private fun signIn(screen: LmsLoginActivity, password: String) {
        screen.email.setText("ada@example.org")
        screen.password.setText(password)
        screen.message.text = ""
        screen.signIn.performClick()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.message.text.isNotEmpty() || screen.isFinishing) return
            Thread.sleep(50)
        }
    }

    @Test
    fun signsInWithTheServersAccountAndOpensTheHome() {
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        StringUtils.putPreference("loadedEventID", "4242")
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721"; serverUrl = "https://event-host.example" })
        // The stored account has only its event id, and with it isLoginRequired reports true.
        AccountDetailsDataStore(app).save(AccountDetails().apply { appEventID = "4242" })
        assertTrue(SessionUtils.isLoginRequired())

        // the container goes on into the loaded event through its sign-in first
        val start = shadowOf(Robolectric.buildActivity(JanusLoadActivity::class.java).setup().get()).nextStartedActivity
        assertEquals(LmsLoginActivity::class.java.name, start.component!!.className)
        val screen = Robolectric.buildActivity(LmsLoginActivity::class.java, start).setup().get()
        // A refused sign-in shows the server's status code in message and keeps the login
        // required.
        signIn(screen, "wrong")
        assertEquals("The server answered 401.", screen.message.text.toString())
        assertTrue(SessionUtils.isLoginRequired())

        signIn(screen, "harbour-lights")
        // single() also checks that exactly one account row exists for event 4242, holding the id,
        // key and account event id the server returned.
        val account = AccountDetailsDataStore(app).query(QueryParams().where("appEventID", "4242")).single()
        assertEquals(listOf("9001", "AK-9001-7f3c", "4242"), listOf(account.accountID, account.accountKey, account.accountEventID))
        assertFalse(SessionUtils.isLoginRequired())
        assertTrue(AppInfoDao(app).findFirst(QueryParams().where("eventID", "4242")).loggedIn)
        // then to the start's choices, now made for the signed-in account
        assertEquals(WifiRequiredActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
