package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

/**
 * Replaces any error with the worker's failed sync result.
 */
class LeadSyncErrorFallback(val syncWorker: LeadSyncWorker) : e_2<Throwable, i_2<Boolean>> {
    override fun apply(error: Throwable): i_2<Boolean> {
        return syncWorker.finishSync(false)
    }
}
