/*
 * Replaces any error in a tags upload with the worker's false result and logs it through
 * LeadTagsFailureLogger. The error itself is dropped.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class LeadTagsErrorFallback(val tagsWorker: LeadTagsSyncWorker) : Function<Throwable, Observable<Boolean>> {
    override fun apply(error: Throwable): Observable<Boolean> {
        return tagsWorker.emitResult(false).doOnNext(LeadTagsFailureLogger.INSTANCE)
    }
}
