/*
 * Runs ImageDownloaderActivity against a StandInServer whose image route records each path asked
 * for and answers with a file from the example data. Of two poster targets, one is written
 * beforehand, so only the other URL should reach the server. The test polls the main looper until
 * the screen finishes. It then checks the progress text, the toast, the result code and the
 * fetched bytes.
 */
package com.velnevio.mydefaultpname

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The bulk poster download screen: progress per image, files already there kept, done toast and finish. */
@RunWith(RobolectricTestRunner::class)
class ImageDownloaderActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun downloadsTheMissingPostersShowingProgressAndFinishes() {
        val server = StandInServer.withExampleData().start()
        val asked = ArrayList<String>()
        // Maps the requested image path onto the example data's images folder for event 4242, and
        // records the path.
        server.route("/app/images/") { asked.add(it.path); server.dataFile(it.path.replace("/app/images/4242/", "/events/4242/images/")) }
        // The host override sends the requests to the local server, as the recorded path below
        // shows.
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        val kept = File(app.filesDir, "posters/4242/p1_hq.jpg").apply { parentFile!!.mkdirs(); writeBytes(File("stubs/standin-data/events/4242/images/logo.png").readBytes()) }
        val fetched = File(app.filesDir, "posters/4242/p2_hq.jpg")
        val intent = Intent(app, ImageDownloaderActivity::class.java).putExtra(ImageDownloaderActivity.EXTRA_TYPE, 2)
            .putStringArrayListExtra(ImageDownloaderActivity.EXTRA_URLS, arrayListOf("https://event-host.example/app/images/4242/logo.png",
                "https://event-host.example/app/images/4242/speaker.png"))
            .putStringArrayListExtra(ImageDownloaderActivity.EXTRA_FILES, arrayListOf(kept.path, fetched.path))

        val screen = Robolectric.buildActivity(ImageDownloaderActivity::class.java, intent).setup().get()
        // Polls up to 200 times, 50 ms apart, about ten seconds in all; return@repeat only ends
        // the current round, so the later rounds just idle again.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.isFinishing) return@repeat
            Thread.sleep(50)
        }
        server.stop()

        assertTrue(screen.isFinishing)
        assertEquals("Poster 2 of 2", screen.progressText.text.toString())
        assertEquals("Posters downloaded", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Only the missing file's URL was requested, so the file already present was not
        // downloaded again.
        assertEquals(listOf("/app/images/4242/speaker.png"), asked)
        assertTrue(fetched.readBytes().contentEquals(File("stubs/standin-data/events/4242/images/speaker.png").readBytes()))
    }
}
