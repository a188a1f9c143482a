package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval

import android.os.Looper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.standin.StandInServer
import org.robolectric.Shadows.shadowOf
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl as LeadStore

/** Lets the view models' background requests finish and their posted results reach the screen. */
fun settle(done: () -> Boolean) {
    // Up to 100 rounds of 30 ms, about 3 s. When time runs out it returns quietly, and the
    // caller's assertions report the failure.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // The sleep gives background threads time to post their results before the next idle.
        Thread.sleep(30)
    }
}

/** Event 4242 of client 11721 loaded with its config, and staff member 41 of exhibitor 31 (account 900) signed in. */
fun storeLeadEvent(app: EventScribeApplication, leadJson: String = "", config: ConfigInfo.() -> Unit) {
    // config() runs last, so it can override the defaults set here, such as navBgColor.
    ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "4242"; navBgColor = "#1A4C8B"; navFgColor = "#FFFFFF"; config() })
    AppInfoDao(app).save(AppInfo().apply { eventID = "4242"; clientID = "11721" })
    StringUtils.storeEventAndClient("4242", "11721")
    EventScribeApplication.setAccountDetails(AccountDetails().apply {
        appEventID = "4242"; accountID = "900"
        // leadJson is appended inside the outer object, so a non-empty value must start with a
        // comma: ',"x":1' gives {"leadSettings":{...},"x":1}.
        this.leadJson = """{"leadSettings":{"exhibitorId":31,"staffId":41}$leadJson}"""
    })
}

/** Licence 77 of staff member 900 stored on the device (unless database is null) and, for a push to be taken, in the stand-in server's store. */
fun storeLicence(database: AppDatabase?, server: StandInServer) {
    // With a null database only the server side is stored.
    database?.let { LeadStore(it) }?.addLicense(LeadRetrievalLicenseEntity().apply {
        eventId = "4242"; clientId = "11721"; accountId = "900"; licenseId = 77
    })?.blockingAwait()
    server.add("leadLicenses", mapOf("licenseID" to "77", "eventID" to "4242"))
}
