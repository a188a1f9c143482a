package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody

/**
 * Handles the server's response to a rating upload and falls back to a failed sync on errors.
 */
class LeadRatingUpdateSource(val ratingWorker: LeadRatingSyncWorker, val accountId: String, val rating: Int) : ObservableTransformer<ResponseBody, Boolean> {
    override fun apply(source: Observable<ResponseBody>): ObservableSource<Boolean> {
        return source
                .concatMap(LeadRatingResponseMapper(ratingWorker, accountId, rating))
                .onErrorResumeNext(LeadRatingErrorFallback(ratingWorker))
    }
}
