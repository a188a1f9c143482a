/*
 * Turns any error from the questions upload chain into one logged false result, so the overall
 * sync still collects an outcome for that lead.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

class LeadQuestionsErrorHandler(private val worker: LeadQuestionsSyncWorker)
    : Function<Throwable, Observable<Boolean>> {

    override fun apply(throwable: Throwable): Observable<Boolean> {
        return worker.emitResult(false).doOnNext { Timber.d("Questions sync failed") }
    }
}
