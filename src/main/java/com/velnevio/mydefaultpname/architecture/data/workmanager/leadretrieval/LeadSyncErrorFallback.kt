/*
 * Replaces any error with the worker's false result and does not log it, so the caller still gets
 * a Boolean.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class LeadSyncErrorFallback(val syncWorker: LeadSyncWorker) : Function<Throwable, Observable<Boolean>> {
    override fun apply(error: Throwable): Observable<Boolean> {
        return syncWorker.emitResult(false)
    }
}
