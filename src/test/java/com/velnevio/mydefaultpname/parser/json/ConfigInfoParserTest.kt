/*
 * Checks that a config download parsed by ConfigInfoParser is stored for its event and read back
 * through Conference.getConference and the typed getters the screens use. Before each test, an
 * AppInfo row for event 2088 is saved so that the event can be looked up. Each test then parses
 * the shared JSON sample and reads the result either from a fresh Conference lookup or directly
 * through ConfigInfoLoader. The cases cover field mapping, replacement by a later download,
 * rejection of malformed payloads, and the AccountDetails access checks that take config values as
 * input.
 */
package com.velnevio.mydefaultpname.parser.json

import org.robolectric.RuntimeEnvironment
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.labels.LabelProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The config download stored by ConfigInfoParser and read back as the screens read it. */
@RunWith(RobolectricTestRunner::class)
class ConfigInfoParserTest {
    /**
     * The payload sits under data.configInfo and gives flags as the strings "1", "0" and "true",
     * label keys as numeric strings and colours as hex strings. This lets the tests check each
     * conversion; the nested eventJson, moreInfo, categories and leadRetrieval blocks feed the
     * nested getters.
     */
    private val json = """{"data":{"configInfo":{
        "homeScreenVersion":2,"navFgColor":"#FF0000","labelMyPlan":"My Plan",
        "labels":{"6":"Location","25":"Download"},
        "hasPosters":"1","showCourses":"0","killTraffic":"true","pronounShown":"1",
        "appUserAccessLevels":"gold, silver","privateBuildCode":["X1","X2"],
        "eventJson":{"sessionSettings":{"showSessionTrack":true,"sessionAbstractScreenDisplayMode":1},
                     "boostSettings":{"boostTeamMemberRoles":"staff,lead"},
                     "expoSettings":{"isBoothIndexHidden":true},
                     "posterSettings":{"backgroundColor":"#00FF00"}},
        "moreInfo":[{"id":3,"title":"Venue","elements":[
            {"infoElementType":"HEADING","text":"Getting here"},
            {"infoElementType":"WEB","text":"https://venue.example/map"}]}],
        "categories":[{"id":4,"name":"Pharma","active":1}],
        "leadRetrieval":{"settings":{"scanType":"badge"},"licenseInfo":{"licenseCount":2}}}}}"""

    /**
     * Looked up right after the AppInfo is saved and before any parse, so its config is null at
     * the start of every test.
     */
    private lateinit var conference: Conference

    @Before
    fun storeEvent() {
        AppInfoDao(RuntimeEnvironment.getApplication()).save(AppInfo().apply {
            eventID = "2088"; clientID = "11721"; eventName = "Congress"
        })
        conference = Conference.getConference("2088")!!
    }

    @Test
    fun parsedConfigIsStoredForTheEventAndLoadedWithIt() {
        assertNull(conference.config)
        // parse returns true when the payload is stored; the second argument is a URL string,
        // which the other tests leave empty.
        assertTrue(ConfigInfoParser(conference).parse(json, "https://host.example/config"))

        // A new lookup instead of the conference field, so the assertions read what was persisted
        // rather than an object the parser may have changed in place.
        val config = Conference.getConference("2088")!!.config!!
        // appClientID does not appear in the JSON; it matches the saved AppInfo's clientID 11721,
        // so it comes from the event.
        assertEquals("11721", config.appClientID)
        assertEquals(2, config.homeScreenVersion)
        assertEquals("My Plan", config.labelMyPlan)
        // "#FF0000" turns into the opaque ARGB value 0xFFFF0000, which is negative once converted
        // to Int because its top bit is set.
        assertEquals(0xFFFF0000.toInt(), config.getNavigationForegroundColor())
        // The strings "1", "true" and "1" all read as true.
        assertTrue(config.hasPosters() && config.killTraffic() && config.isPronounShown)
        // showCourses is "0", and hasWhosWho is missing from the payload, so both read as false.
        assertFalse(config.showCourses() || config.hasWhosWho())
        assertArrayEquals(arrayOf("X1", "X2"), config.privateBuildCode)
        val labels = LabelProvider(config.labels)
        assertEquals("Location", labels.getLabel(6))
        // A missing label key gives an empty string rather than null.
        assertEquals("", labels.getLabel(7))
        val sessions = config.eventJson.sessionSettings
        // showSessionType is not in sessionSettings, so it reads as false.
        assertTrue(sessions.showSessionTrack && !sessions.showSessionType)
        assertEquals(1, sessions.sessionAbstractScreenDisplayMode)
        assertTrue(config.eventJson.expoSettings.isBoothIndexHidden)
        assertEquals(0xFF00FF00.toInt(), config.eventJson.posterSettings.getBackgroundColor())
        assertEquals("Venue", config.moreInfo!!.getInfoForId(3)!!.title)
        // The only moreInfo entry has id 3, so id 4 finds nothing.
        assertNull(config.moreInfo!!.getInfoForId(4))
        // Only the WEB element's text contains "map", in lower case, so the filter "MAP" matches
        // the text regardless of case.
        val web = config.moreInfo!!.getAllElementsFiltered("MAP", 3)
        assertEquals(listOf(MoreInfoElement.InfoElementType.WEB), web.map { it.infoElementType })
        // An empty filter keeps both elements of entry 3.
        assertEquals(2, config.moreInfo!!.getAllElementsFiltered("", 3).size)
        assertEquals("Pharma", config.getCategories()!!.single().name)
        assertEquals("badge", config.leadRetrieval!!.getSettings().getScanType())
        assertEquals(2, config.leadRetrieval!!.getLicenseInfo().getLicenseCount())
    }

    @Test
    fun aNewDownloadReplacesTheEventsConfigAndBadJsonKeepsIt() {
        // Reads stored rows straight from the table, independently of the Conference lookup.
        val loader = ConfigInfoLoader(RuntimeEnvironment.getApplication())
        val parser = ConfigInfoParser(conference)
        assertTrue(parser.parse(json, ""))
        assertTrue(parser.parse("""{"data":{"configInfo":{"homeScreenVersion":3}}}""", ""))
        val stored = loader.query(QueryParams().where("appEventID", "2088"))
        // Exactly one row holds version 3 after two parses, so the second download replaces the
        // first instead of adding a row.
        assertEquals(listOf(3), stored.map { it.homeScreenVersion })
        assertFalse(parser.parse("""{"data":{}}""", ""))
        assertFalse(parser.parse("not json", ""))
        assertEquals(3, Conference.getConference("2088")!!.config!!.homeScreenVersion)
        assertNull(Conference.getConference("1234"))
    }

    @Test
    fun accountAccessToAppUsersAndTeamMembers() {
        // Parses into the stored event, then discards that conference in favour of a fresh lookup.
        val config = conference.apply { ConfigInfoParser(this).parse(json, "") }.let { Conference.getConference("2088")!!.config!! }
        val account = AccountDetails().apply { accountAccessLevel = "silver"; role = "visitor" }
        val roles = config.eventJson.boostSettings.boostTeamMemberRoles
        // The level list "gold, silver" has a space after its comma, yet "silver" still matches.
        assertTrue(account.hasAppUserAccess(config.appUserAccessLevels))
        // A null level list grants access to any account.
        assertTrue(account.hasAppUserAccess(null))
        assertFalse(AccountDetails().apply { accountAccessLevel = "bronze" }.hasAppUserAccess(config.appUserAccessLevels))
        // Role "visitor" is not among "staff,lead".
        assertFalse(account.hasTeamMemberAccess(roles))
        assertTrue(account.apply { role = "lead" }.hasTeamMemberAccess(roles))
        // An empty role list denies access even to the "lead" role.
        assertFalse(account.hasTeamMemberAccess(""))
    }
}
