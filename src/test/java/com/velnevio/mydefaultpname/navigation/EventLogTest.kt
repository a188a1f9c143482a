/*
 * Checks that EventLog.openPlayStore starts an ACTION_VIEW intent whose data is the market details
 * URI built by appending the given package name as the id parameter.
 */
package com.velnevio.mydefaultpname.navigation

import android.content.Intent
import com.velnevio.mydefaultpname.StringUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventLogTest {

    @Test
    fun playStoreOpensTheStorePageOfThePackage() {
        val app = RuntimeEnvironment.getApplication()
        EventLog.openPlayStore(app, "com.velnevio.HOPA")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.velnevio.HOPA", started.dataString)
    }
}
