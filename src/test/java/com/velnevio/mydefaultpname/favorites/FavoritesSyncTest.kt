/*
 * Stores event 4242 from EventFixture, starts its server and writes two presentations, a poster,
 * an app user and a booth whose ids the server's favourites refer to. It then runs the event-data
 * download and reads each row back. Presentation 424202 starts bookmarked and ends up not
 * bookmarked, so the pull can clear stored bookmarks as well as set them. The server is stopped
 * after each test.
 */
package com.velnevio.mydefaultpname.favorites

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.service.EventFixture
import com.velnevio.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The favourites pull the event-data sync runs (EventLog.download): account 9001's favourites of
 * event 4242 (stubs/standin-data/favorites/4242.json) applied to the stored rows.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesSyncTest {
    private val context = EventScribeApplication.getAppContext()
    private lateinit var server: StandInServer

    @Before
    fun storeRows() {
        EventFixture.store()
        server = EventFixture.startServer()
        // getConference needs the event that EventFixture.store() saved, and the !! fails the
        // setup otherwise.
        val presentations = PresentationDao(context, Conference.getConference("4242")!!)
        presentations.save(PresentationData().apply { id = "424201"; appEventID = "4242" })
        presentations.save(PresentationData().apply { id = "424202"; appEventID = "4242"; bookmarked = "1" })
        PosterDao(context).save(PosterData().apply { posterID = "p42421"; appEventID = "4242" })
        AppUserDataStore(context).save(AppUser().apply { accountID = "u42422"; appEventID = "4242" })
        BoothManager(context).save(BoothData().apply { boothID = "b42421"; appEventID = "4242" })
    }

    @After
    fun stop() = server.stop()

    @Test
    fun serverFavouritesAppliedAndMalformedEntrySkipped() {
        // The checks follow directly, so they rely on the favourites having been applied by the
        // time download returns.
        EventLog.download(context, Conference.getConference("4242"))

        // A new Dao reads the rows as they were stored after the download.
        val presentations = PresentationDao(context, Conference.getConference("4242")!!)
        assertTrue(presentations.find("424201").isBookmarked)
        assertFalse(presentations.find("424202").isBookmarked)
        // Booth, poster and app user rows hold bookmarked as the text 1 or 0, while presentations
        // expose it as a boolean.
        assertEquals("1", BoothManager(context).find("b42421").bookmarked)
        // the last entry, "posters-p42421", is read with the "@@@Quillmoor" terminator stripped
        assertEquals("1", PosterDao(context).find("p42421").bookmarked)
        // "appusers-u42422-b" has two dashes: not applied
        assertEquals("0", AppUserDataStore(context).find("u42422").bookmarked)
    }
}
