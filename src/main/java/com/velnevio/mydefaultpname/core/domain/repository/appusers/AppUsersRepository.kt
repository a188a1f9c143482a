package com.velnevio.mydefaultpname.core.domain.repository.appusers

import com.velnevio.mydefaultpname.appusers.AppUser
import io.reactivex.rxjava3.core.Single

/** The event's app users: the attendee behind a scanned account id. */
interface AppUsersRepository {
    /**
     * clientId is part of the contract, though the local implementation does not use it.
     */
    fun getAppUser(accountId: String, eventId: String, clientId: String): Single<AppUser>
}
