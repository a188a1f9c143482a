/*
 * Shared setup for the service tests. store writes the app record, account and config that a
 * loaded event 4242 needs. startServer starts a fresh StandInServer and points HTTP requests at
 * it. Tests call the two in either order before running a service.
 */
package com.velnevio.mydefaultpname.service

import com.google.gson.Gson
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.standin.StandInServer

/** Event 4242 of client 11721 as the app stores it (app record, account 9001, config), its server the stand-in. */
object EventFixture {
    /**
     * configJson is parsed first and the event ids are set afterwards, so a test can pass just a
     * flag such as killTraffic. The default "{}" gives a config with default fields.
     */
    fun store(configJson: String = "{}") {
        val context = EventScribeApplication.getAppContext()
        // Marks 4242 as the loaded event in preferences.
        StringUtils.putPreference("loadedEventID", "4242")
        AppInfoDao(context).save(AppInfo().apply {
            // loggedIn starts true, so a test can see a service clear it.
            eventID = "4242"; clientID = "11721"; serverUrl = "https://event-host.example"; loggedIn = true
        })
        AccountDetailsDataStore(context).save(AccountDetails().apply {
            appEventID = "4242"; appClientID = "11721"; accountEventID = "4242"; accountClientID = "11721"
            accountID = "9001"; accountKey = "AK-9001-7f3c"
        })
        ConfigInfoLoader(context).save(Gson().fromJson(configJson, ConfigInfo::class.java).apply {
            appEventID = "4242"; appClientID = "11721"
        })
    }

    fun startServer(): StandInServer {
        val server = StandInServer.withExampleData().start()
        // Requests go to the server through the HOST_OVERRIDE preference. After stop(), the
        // preference still names the stopped server, which leaves the host unreachable.
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        return server
    }
}
