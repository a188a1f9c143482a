package com.velnevio.mydefaultpname.core.data.repository.leadinfo

import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.core.data.source.leadinfo.local.LeadInfoLocalDataSource
import com.velnevio.mydefaultpname.core.domain.repository.appusers.AppUsersRepository
import io.reactivex.rxjava3.core.Single

/** App users from the local store (the store keeps one event's users per row, not per client). */
class LeadInfoRepositoryImpl(private val localDataSource: LeadInfoLocalDataSource) : AppUsersRepository {
    /**
     * clientId is not part of the lookup. A user is found by account id and event id only.
     */
    override fun getAppUser(accountId: String, eventId: String, clientId: String): Single<AppUser> =
        localDataSource.getAppUser(accountId, eventId)
}
