/*
 * Replaces any error in the notes sync chain with a single logged false result, so a failed lead
 * yields an outcome instead of ending the stream.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

class LeadNotesErrorHandler(
        private val worker: LeadNotesSyncWorker
) : Function<Throwable, Observable<Boolean>> {

        override fun apply(error: Throwable): Observable<Boolean> {
                return worker.emitResult(false).doOnNext { Timber.d("Notes sync failed") }
        }
}
