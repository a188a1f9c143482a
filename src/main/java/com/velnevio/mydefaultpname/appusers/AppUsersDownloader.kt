/*
 * Fetches the app user list from its server path. The reply goes to a JSON row parser that writes
 * AppUser rows into an AppUserDataStore opened on the application context.
 */
package com.velnevio.mydefaultpname.appusers

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.JsonRowsParser

/** Downloads the event's app users (type 3) into its table. */
class AppUsersDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/appusers.asp") {
    override fun parser(conference: Conference): Parser = JsonRowsParser(conference, AppUserDataStore(EventScribeApplication.getAppContext()), AppUser::class.java)
}
