/*
 * Builds an AccountPhoto SyncData row from the account and a photo string, inserts it into the
 * database's SyncData table, and returns that row.
 */
package com.velnevio.mydefaultpname.sync

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.database.AppDatabase

/** Queues an account's photo for upload in the sync queue. */
class ImageSyncService(context: Context) {
    private val dao: Dao<SyncData, Int> = AppDatabase.getInstance(context).getDao(SyncData::class.java)

    fun queuePhoto(account: AccountDetails, photo: String): SyncData {
        val data = SyncData()
        data.eventId = account.appEventID
        data.dataId = account.accountID
        data.dataType = "AccountPhoto"
        // The key and photo are joined by "@@@", the separator for SyncData's posted values.
        data.postData = account.accountKey + "@@@" + photo
        dao.create(data)
        return data
    }
}
