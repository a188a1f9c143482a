/*
 * Replaces any error in a profile upload with the worker's false result and logs it through
 * LeadProfileFailureLogger. The error itself is dropped.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class LeadProfileErrorFallback(val profileWorker: LeadProfileSyncWorker) : Function<Throwable, Observable<Boolean>> {
    override fun apply(error: Throwable): Observable<Boolean> {
        return profileWorker.emitResult(false).doOnNext(LeadProfileFailureLogger.INSTANCE)
    }
}
