package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k

/**
 * Guards a sync stream so an error ends it with a failed sync instead of propagating.
 */
class LeadSyncFallbackSource(val syncWorker: LeadSyncWorker) : k<Boolean, Boolean> {
    override fun a(source: i_2<Boolean>): j_2<Boolean> {
        return source.n(LeadSyncErrorFallback(syncWorker))
    }
}
