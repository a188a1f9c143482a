package com.velnevio.mydefaultpname.sync

import android.content.Context
import com.velnevio.mydefaultpname.navigation.EventLog

/** Hands queued changes to the sending, which keeps them queued while the device is offline. */
class OfflineSyncService(private val context: Context) {
    fun send(data: SyncData) {
        // No callbacks are passed, so the caller learns nothing of the outcome.
        EventLog.sendSyncData(context, data, null, null)
    }
}
