package com.velnevio.mydefaultpname.account

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams

/**
 * Checks an account update request against the stored accounts: it is valid when the event is
 * stored and every id is given, and the account is found when the event's account store holds a
 * row with these account, event and client ids.
 */
class AccountValidator(
    private val conference: Conference?,
    private val accountID: String?,
    private val accountEventID: String?,
    private val accountClientID: String?
) {
    /**
     * An empty id counts as missing, the same as null.
     */
    fun isValid(): Boolean =
        conference != null && !accountID.isNullOrEmpty() && !accountEventID.isNullOrEmpty() && !accountClientID.isNullOrEmpty()

    fun isAccountFound(): Boolean {
        val store = AccountDetailsDataStore(EventScribeApplication.getAppContext())
        // Looks up the stored row without calling isValid first. All three ids are given to the
        // one query, so a row that matches only some of them is not found.
        return store.findFirst(QueryParams().apply {
            where("accountEventID", accountEventID)
            where("accountClientID", accountClientID)
            where("accountID", accountID)
        }) != null
    }
}
