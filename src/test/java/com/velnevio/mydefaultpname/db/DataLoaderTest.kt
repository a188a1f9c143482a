/*
 * Writes a booth and a config row for each of events 2088 and 9999. It then deletes event 2088
 * through the store that DataLoader.forType returns for every DataType, built for a Conference
 * whose app info names event 2088. Only the 9999 rows should remain, and the BOOTH type must map
 * to the same store class the test writes through.
 */
package com.velnevio.mydefaultpname.db

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.utils.DataType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The per-type stores CleanDataService wipes an event through, and MenuActivity's booth store. */
@RunWith(RobolectricTestRunner::class)
class DataLoaderTest {
    @Test
    fun deletingAnEventThroughEveryTypesStoreLeavesOtherEventsRows() {
        val context = RuntimeEnvironment.getApplication()
        val booths = BoothManager(context)
        val configs = ConfigInfoLoader(context)
        listOf("2088", "9999").forEach { event ->
            booths.save(BoothData().apply { boothID = "b$event"; appEventID = event })
            configs.save(ConfigInfo().apply { appEventID = event })
        }
        // Only the app info's event id is given; the other constructor arguments are empty or
        // null.
        val conference = Conference(AccountDetails(), null, AppInfo().apply { eventID = "2088" }, null)
        assertTrue(DataLoader.forType(DataType.BOOTH, conference) is BoothManager)

        val params = QueryParams().where("appEventID", "2088")
        for (type in DataType.values()) {
            DataLoader.forType(type, conference).delete(params)
        }
        // An empty QueryParams lists every remaining row, so the delete matched on appEventID
        // alone.
        assertEquals(listOf("b9999"), booths.query(QueryParams()).map { it.boothID })
        assertEquals(listOf("9999"), configs.query(QueryParams()).map { it.appEventID })
    }
}
