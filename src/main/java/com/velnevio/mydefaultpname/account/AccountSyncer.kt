package com.velnevio.mydefaultpname.account

import com.velnevio.mydefaultpname.sync.ImageSyncService
import com.velnevio.mydefaultpname.sync.OfflineSyncService
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.sync.SyncService

/**
 * Sends an account's profile (share flags and picked tracks, categories and ribbons) to the server:
 * queued in the sync queue, its photo queued too when it changed, then handed to the sending.
 */
class AccountSyncer(
    private val syncService: SyncService,
    private val imageSyncService: ImageSyncService,
    private val offlineSyncService: OfflineSyncService
) {
    fun syncAccount(account: AccountDetails, photo: String?, photoChanged: Boolean) {
        val data = SyncData()
        data.dataId = account.accountID
        data.dataType = "AccountProfile"
        // Eight fields in this fixed order, joined by "@@@", with null fields sent empty. For
        // example key "k", event "e", share flag "1" and the rest null gives
        // "k@@@e@@@1@@@@@@@@@@@@@@@".
        data.postData = listOf(account.accountKey, account.accountEventID, account.accountShareFlag,
            account.accountShareFavFlag, account.accountShareCompaniesFlag, account.trackIDs,
            account.categoryIDs, account.ribbonIDs).joinToString("@@@") { it.orEmpty() }
        // Queued before sending, so the profile stays in the sync queue even if sending fails.
        syncService.save(data)
        offlineSyncService.send(data)
        // A photo that did not change, or is blank, queues nothing. Clearing the photo sends no
        // image.
        if (photoChanged && !photo.isNullOrBlank()) {
            offlineSyncService.send(imageSyncService.queuePhoto(account, photo))
        }
    }
}
