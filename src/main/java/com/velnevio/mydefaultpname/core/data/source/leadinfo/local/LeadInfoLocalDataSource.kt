package com.velnevio.mydefaultpname.core.data.source.leadinfo.local

import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.database.AppDatabase
import io.reactivex.rxjava3.core.Single

/** Reads the stored app users of an event. */
class LeadInfoLocalDataSource(private val database: AppDatabase) {
    /** Fails with NoSuchElementException when the event has no app user with that account id. */
    fun getAppUser(accountId: String, eventId: String): Single<AppUser> = Single.fromCallable {
        // Both account id and event must match. With several matching rows, the first one returned
        // is used. The throw inside fromCallable becomes onError.
        database.getDao(AppUser::class.java).queryBuilder()
            .where().eq("accountID", accountId).and().eq("appEventID", eventId)
            .queryForFirst() ?: throw NoSuchElementException("No app user $accountId")
    }
}
