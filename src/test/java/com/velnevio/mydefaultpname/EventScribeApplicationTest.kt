/*
 * Checks that BaseActivity's config, appInfo, accountDetails and conference follow whichever event
 * id StringUtils.storeEventAndClient stored last. Two events are saved first, and then the loaded
 * id is switched between them on the same screen object.
 */
package com.velnevio.mydefaultpname

import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The current event is the one loaded last; screens read it before their onCreate. */
@RunWith(RobolectricTestRunner::class)
class EventScribeApplicationTest {

    /**
     * A bare BaseActivity subclass, made with its constructor only, so no onCreate runs.
     */
    class Screen : BaseActivity()

    private fun storeEvent(eventId: String, navBg: String) {
        val app = RuntimeEnvironment.getApplication()
        AppInfoDao(app).save(AppInfo().apply { eventID = eventId; clientID = "11721" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = eventId; navBgColor = navBg })
    }

    @Test
    fun currentEventFollowsTheLoadedEventId() {
        // Nothing has been loaded yet, so there is no current conference.
        assertNull(EventScribeApplication.currentConference())
        storeEvent("100", "#111111")
        storeEvent("200", "#222222")

        StringUtils.storeEventAndClient("100", "11721")
        val screen = Screen()
        assertEquals("#111111", screen.config.navBgColor)
        assertEquals("100", screen.appInfo.eventID)
        assertEquals("100", screen.accountDetails.appEventID)

        // The same screen object now reports the second event, so these getters are not fixed at
        // their first read.
        StringUtils.storeEventAndClient("200", "11721")
        assertEquals("#222222", screen.config.navBgColor)
        assertEquals("200", screen.conference.eventId)
    }
}
