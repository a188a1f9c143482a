package com.velnevio.mydefaultpname.utils

import android.content.Context
import androidx.work.WorkManager

/** The bookkeeping of the lead syncs' background work. */
class LeadScanSyncManager {
    /** Forgets the records of finished work (the lead syncs' among them), so a wiped event shows no sync history. */
    fun reset(context: Context) {
        // pruneWork drops every finished work record of the app, not only the lead syncs'.
        WorkManager.getInstance(context).pruneWork()
    }
}
