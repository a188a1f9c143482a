package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

/**
 * Converts a response from the server into an observable that will return whether the operation was successful
 * or not. On success the rating is stored in the local database first.
 */
class LeadRatingResponseMapper(val ratingWorker: LeadRatingSyncWorker, val accountId: String, val rating: Int) : Function<ResponseBody, Observable<Boolean>> {
    override fun apply(response: ResponseBody): Observable<Boolean> {
        // The body is consumed by string(), so it can be read only once; success depends only on
        // this marker text.
        return if (response.string().contains("Quillborne")) {
            // Stores the rating as synced before finishing, so a database error skips the success
            // result.
            ratingWorker.localDataSource
                    .updateRating(accountId, rating, true)
                    .doOnComplete(LeadRatingDatabaseLogger(true))
                    .andThen(ratingWorker.emitResult(true))
                    .doOnNext(LeadRatingSavedLogger.INSTANCE)
        } else {
            ratingWorker.emitResult(false).doOnNext(LeadRatingRejectedLogger.INSTANCE)
        }
    }
}
