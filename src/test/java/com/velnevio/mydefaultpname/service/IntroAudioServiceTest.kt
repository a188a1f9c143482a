package com.velnevio.mydefaultpname.service

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import com.velnevio.mydefaultpname.EventScribeApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The intro audio: "uriExtra" keeps a copy and prepares the stream without waiting, "playMe" plays it and the service stops at its end. */
@RunWith(RobolectricTestRunner::class)
class IntroAudioServiceTest {
    @Test
    fun preparesPlaysAndStopsAtTheEnd() {
        val context = EventScribeApplication.getAppContext()
        val server = EventFixture.startServer()
        val uri = server.url() + "/app/images/4242/logo.png"
        // Robolectric MediaInfo for this URI: 1000 ms duration, 500 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(uri)), ShadowMediaPlayer.MediaInfo(1000, 500))
        val controller = Robolectric.buildService(IntroAudioService::class.java).create()
        val started = SystemClock.uptimeMillis()
        controller.withIntent(Intent().putExtra("uriExtra", uri)).startCommand(0, 1)
        // the stream's 500 ms preparation runs in the background, and "playMe" during it plays once it ends
        assertTrue(SystemClock.uptimeMillis() - started < 500)
        val copy = File(context.filesDir, "logo.png")
        val deadline = System.currentTimeMillis() + 5_000
        // The copy is written off the test thread, so its size is polled for up to five seconds.
        while (copy.length() == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(copy.length() > 0)

        controller.withIntent(Intent().putExtra("playMe", "1")).startCommand(0, 2)
        // Two seconds cover the 500 ms preparation plus 1000 ms of playback (1500 ms), so playback
        // ends and the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        server.stop()
    }
}
