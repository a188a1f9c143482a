/*
 * Replaces any error in a rating upload with the worker's false result and logs it through
 * LeadRatingFailureLogger. The error itself is dropped.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class LeadRatingErrorFallback(val ratingWorker: LeadRatingSyncWorker) : Function<Throwable, Observable<Boolean>> {
    override fun apply(error: Throwable): Observable<Boolean> {
        return ratingWorker.emitResult(false).doOnNext(LeadRatingFailureLogger.INSTANCE)
    }
}
