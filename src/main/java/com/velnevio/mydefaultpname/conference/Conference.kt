package com.velnevio.mydefaultpname.conference

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.settings.SettingsInfo

/**
 * One event as the app knows it: the attendee's account for it, its config, its app record and the
 * user's settings.
 */
class Conference(val account: AccountDetails, config: ConfigInfo?, val app: AppInfo, val settings: SettingsInfo?) {

    /**
     * Setting config also sets app.config, so the two always match.
     */
    var config: ConfigInfo? = config
        set(value) {
            field = value
            app.config = value
        }

    /**
     * A property initialiser does not run the setter, so the constructor's config is passed to app
     * here.
     */
    init {
        app.config = config
    }

    val eventId: String? get() = app.eventID
    val clientId: String? get() = app.clientID
    val eventName: String? get() = app.eventName
    val appEventID: String? get() = account.appEventID

    /** The event settings of the config; the config must be loaded. */
    val eventJson: EventJson get() = config!!.eventJson

    /**
     * False when no config is loaded.
     */
    fun showExBooths(): Boolean = config?.showExBooths() == true

    companion object {
        /**
         * The stored event with this id, with its account (a new, unsaved one when none is stored)
         * and config (null until downloaded); null when no app of that id is stored.
         */
        @JvmStatic
        fun getConference(eventId: String?): Conference? {
            val context = EventScribeApplication.getAppContext()
            // The account and the config are both looked up by appEventID equal to this event id.
            val app = AppInfoDao(context).findFirst(QueryParams().where("eventID", eventId)) ?: return null
            val byEvent = QueryParams().where("appEventID", eventId)
            // This fallback account is built here but not saved.
            val account = AccountDetailsDataStore(context).findFirst(byEvent) ?: AccountDetails().apply {
                appEventID = eventId
                appClientID = app.clientID
            }
            return Conference(account, ConfigInfoLoader(context).findFirst(byEvent), app,
                EventScribeApplication.getSettingsInfo())
        }
    }
}
