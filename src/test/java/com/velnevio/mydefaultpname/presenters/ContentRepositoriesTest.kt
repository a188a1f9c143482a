/*
 * Checks the presenter, booth, who's-who and app-user stores against rows each test writes into
 * the app database under Robolectric. A @Before step saves an app record for event 2088 so that
 * Conference.getConference can resolve it. Each test then builds repositories on that conference
 * or on the application context, saves rows and reads them back through the same lookups the
 * screens call. Besides the rows that are found, each test also checks what an unknown or null id
 * returns.
 */
package com.velnevio.mydefaultpname.presenters

import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.booths.BoothOrderComparator
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.schedules.SchedulePdf
import com.velnevio.mydefaultpname.sessions.Session
import com.velnevio.mydefaultpname.sessions.SessionRepository
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The session profile's presenters, the exhibitor lists and who's-who, on rows the test stores. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoriesTest {
    /**
     * A getter runs on every access, so each use returns the application of the test that is
     * running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var conference: Conference

    @Before
    fun storeEvent() {
        AppInfoDao(context).save(AppInfo().apply { eventID = "2088"; clientID = "11721" })
        // The `!!` makes every test fail here if saving the app record did not make event 2088
        // resolvable.
        conference = Conference.getConference("2088")!!
    }

    /**
     * Link rows refer to a presenter by harvesterId ("s1"), while handout keys use its id ("p1"),
     * so each presenter is given both.
     */
    private fun presenter(id: String, harvesterId: String, name: String, role: String? = null) = PresenterData().apply {
        this.id = id; this.harvesterId = harvesterId; fulln = name; appEventID = "2088"; this.role = role
    }

    /**
     * The item is the harvPresID value of a presentation, and the presenter is named by
     * harvesterId. The link's role is the role the test expects to see reported for that
     * presenter.
     */
    private fun link(item: String, presenter: String, role: String?) = PosterPresenterScheduleData().apply {
        appEventID = "2088"; harvesterPID = item; harvestSID = presenter; this.role = role
    }

    @Test
    fun sessionProfileFindsItsPresentationPresentersInLinkOrderWithHandouts() {
        SessionRepository(context, conference).save(Session().apply { harvID = "H1"; appEventID = "2088"; sessionName = "Opening" })
        PresentationDao(context, conference).save(PresentationData().apply { id = "10"; harvPresID = "H1"; appEventID = "2088" })
        val repo = PresenterRepository(context, conference)
        listOf(presenter("p1", "s1", "Ann", "Chair"), presenter("p2", "s2", "Bob"), presenter("p3", "s3", "Cy")).forEach(repo::save)
        PosterPresenterScheduleDataSource(context, conference).apply {
            // s2 is saved before s1, which sets the expected order. The empty role on s1 must fall
            // back to Ann's own "Chair". "gone" names no stored presenter and must be dropped. The
            // H9 link belongs to another presentation, so Cy is left out.
            save(link("H1", "s2", "Speaker")); save(link("H1", "s1", "")); save(link("H1", "gone", "Speaker")); save(link("H9", "s3", "Author"))
        }
        val pdfs: Dao<SchedulePdf, Int> = AppDatabase.getInstance(context).getDao(SchedulePdf::class.java)
        // A schedule PDF exists for presentation 10 and presenter p2 only, so the handouts must be
        // keyed by presenter id and hold p2 alone.
        pdfs.create(SchedulePdf().apply { appEventID = "2088"; appClientID = "11721"; presentationID = "10"; presenterID = "p2" })

        val session = SessionRepository(context, conference).getSession("H1")!!
        // Goes from the session's harvID "H1" to presentation 10 through that presentation's
        // harvPresID.
        val presentation = repo.findPresentation(session.harvID, context)!!
        val bundle = repo.loadPresenters(presentation.id, conference.clientId, conference.eventId)
        // Bob comes before Ann, which follows the link save order and is neither alphabetical nor
        // presenter-id order. Bob's null role takes the link's "Speaker".
        assertEquals(listOf("Bob" to "Speaker", "Ann" to "Chair"), bundle.presenters.map { it.fulln to it.role })
        assertEquals(setOf("p2"), bundle.handouts.keys)
        // Finds Cy by harvesterId even though no link of this presentation names her.
        assertEquals("Cy", repo.getByHarvestSID("s3")!!.fulln)
        // A null session id gives null rather than throwing.
        assertNull(SessionRepository(context, conference).getSession(null))
        // An unknown presentation id gives an empty presenter list, not an error.
        assertTrue(repo.loadPresenters("none", "11721", "2088").presenters.isEmpty())
    }

    @Test
    fun exhibitorNamesAndCategoriesOfTheMatchingBooths() {
        val booths = BoothManager(context)
        // "devices" is expected without its leading space, so the keywords must be split at "@@@"
        // and trimmed.
        booths.save(BoothData().apply { boothID = "1"; appEventID = "2088"; companyName = "Zeta Inc"; companyKeywords = "Pharma@@@ devices" })
        booths.save(BoothData().apply { boothID = "2"; appEventID = "2088"; companyName = "acme"; companyDisplayName = "ACME"; companyKeywords = "Pharma" })
        // This booth belongs to event 1 and must be left out of every query filtered to 2088.
        booths.save(BoothData().apply { boothID = "3"; appEventID = "1"; companyName = "Elsewhere"; companyKeywords = "Food" })
        val event = QueryParams().where("appEventID", "2088")

        // With null as the second argument, both 2088 booths come back sorted. Booth 2 shows its
        // display name "ACME" instead of "acme".
        assertEquals(arrayListOf("ACME", "Zeta Inc"), booths.queryNames(event, null))
        // "Pharma" appears in two booths but is listed once. "devices" sorts ahead of "Pharma", so
        // the order ignores case. An empty filter keeps every category.
        assertEquals(listOf("devices", "Pharma"), booths.getCategories(event, ""))
        // The filter "ph" matches "Pharma" regardless of case and drops "devices".
        assertEquals(listOf("Pharma"), booths.getCategories(event, "ph"))
        assertEquals("ACME", booths.find("2")!!.getCompanyDisplayName(false))
        // A booth with no staff rows has an empty staff list, not null.
        assertTrue(booths.find("1")!!.staff.isEmpty())
        // These booths are built in memory and never saved, each with its own companyName, c0 to
        // c4.
        val numbered = listOf("10", "", "9", "A2", "a1").mapIndexed { i, n -> BoothData().apply { companyName = "c$i"; companyBoothNumber = n } }
        // "9" before "10" shows that numbers compare by value, not as text. "a1" before "A2" shows
        // that case is ignored. The empty number sorts last.
        assertEquals(listOf("9", "10", "a1", "A2", ""), numbered.sortedWith(BoothOrderComparator()).map { it.companyBoothNumber })
    }

    @Test
    fun whoIsLoadedForTheEventAndAnUnknownIdGivesAnEmptyPerson() {
        val repo = WhoRepository(context, conference)
        repo.save(WhoData().apply { whoId = "w1"; appEventID = "2088"; whoFN = "Dana" })
        // getWho returns a wrapper, and its whoData holds the stored row.
        val who = repo.getWho("w1").whoData
        who.addedToContacts = true
        repo.update(who)
        // The flag written by update must be read back as true on a fresh lookup.
        assertTrue(repo.getWho("w1").whoData.addedToContacts)
        // An unknown id still gives a wrapper with a WhoData whose fields are empty, so whoData
        // itself needs no null check.
        assertNull(repo.getWho("missing").whoData.whoFN)
        // A null id behaves the same way: the custom field list is empty, not null.
        assertTrue(repo.getWho(null).whoData.whoWhosCustomFields.isEmpty())
    }

    @Test
    fun appUserSharingIsStoredAndRibbonsLoadFromTheRow() {
        val users = AppUserDataStore(context)
        users.save(AppUser().apply { accountID = "77"; appEventID = "2088" })
        // ribbonIDs is set with raw SQL, outside the data store, so the test shows the field is
        // read from the row as stored.
        AppDatabase.getInstance(context).getDao<Dao<AppUser, String>, AppUser>(AppUser::class.java).updateRaw("UPDATE AppUser SET ribbonIDs = ? WHERE accountID = ?", "3,5", "77")
        val user = users.find("77")!!
        user.shareStatus = "1"
        // Only shareStatus changes here. The ribbon ids written above must still be present after
        // update.
        users.update(user)
        val stored = users.findFirst(QueryParams().where("appEventID", "2088").where("accountID", "77"))!!
        assertEquals("1", stored.shareStatus)
        // The stored "3,5" splits into "3" and "5".
        assertEquals(listOf("3", "5"), stored.ribbonIDs?.split(","))
        // An account that was never stored gives null.
        assertNull(users.find("78"))
    }
}
