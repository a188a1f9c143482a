/*
 * Runs ManualSyncService's onHandleIntent directly and checks which toast it shows.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import android.os.Looper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The manual sync reads the unsynced notes and reports the sync as done while the network is up. */
@RunWith(RobolectricTestRunner::class)
class ManualSyncServiceTest {
    @Test
    fun connectedShowsTheSuccessText() {
        val context = EventScribeApplication.getAppContext()
        val intent = Intent(context, ManualSyncService::class.java)
        Robolectric.buildService(ManualSyncService::class.java, intent).create().get().onHandleIntent(intent)
        // Idling the main looper lets any toast posted from the service be shown before its text
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The expected text is the app's sync_success string.
        assertEquals(context.getString(R.string.sync_success), ShadowToast.getTextOfLatestToast())
    }
}
