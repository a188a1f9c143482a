/*
 * Saves two presenter rows that each name a photo, writes one of those files into the event's
 * image folder in advance, then runs PresenterImageDownloader.downloadImages. A route on the local
 * server records each requested path and answers with the matching example data file. The test
 * then checks three things: only the missing image was requested, it was stored byte for byte, and
 * the file that was already present kept its contents.
 */
package com.velnevio.mydefaultpname.network

import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.PresenterImageDownloader
import com.velnevio.mydefaultpname.presenters.PresenterRepository
import com.velnevio.standin.StandInServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The images a type's rows name, fetched into the event's folder unless already there. */
@RunWith(RobolectricTestRunner::class)
class ImageDownloaderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fetchesTheNamedImagesAndSkipsFilesAlreadyPresent() {
        val server = StandInServer.withExampleData().start()
        val asked = ArrayList<String>()
        // The request path under /app/images/4242/ is mapped onto the server's example data folder
        // for that event's images.
        server.route("/app/images/") { asked.add(it.path); server.dataFile(it.path.replace("/app/images/4242/", "/events/4242/images/")) }
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721"; serverUrl = "https://event-host.example" })
        val conference = Conference.getConference("4242")!!
        val presenters = PresenterRepository(app, conference)
        presenters.save(PresenterData().apply { id = "1"; appEventID = "4242"; photo = "speaker.png" })
        presenters.save(PresenterData().apply { id = "2"; appEventID = "4242"; photo = "logo.png" })
        // The file already exists with known contents before the download, so an overwrite would
        // show up in the assertion below.
        val present = EventFolder.image("4242", "speaker.png").apply { parentFile!!.mkdirs(); writeText("kept") }

        PresenterImageDownloader(conference).downloadImages(app)
        // The server is stopped before the assertions. dataFile is still read afterwards to
        // compare the stored bytes.
        server.stop()

        // Exactly one request, for the image that was missing.
        assertEquals(listOf("/app/images/4242/logo.png"), asked)
        assertEquals("kept", present.readText())
        assertArrayEquals(server.dataFile("/events/4242/images/logo.png").body, EventFolder.image("4242", "logo.png").readBytes())
    }
}
