/*
 * Maps any scanned-lead sync error to a single false result, so the error itself is dropped and
 * not passed on.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LeadScannedErrorHandler(private val worker: LeadScannedSyncWorker) :
    Function<Throwable, Observable<Boolean>> {

    override fun apply(error: Throwable): Observable<Boolean> {
        return worker.emitResult(false)
    }
}
