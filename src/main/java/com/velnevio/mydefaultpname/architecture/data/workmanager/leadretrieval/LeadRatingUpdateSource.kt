package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k
import okhttp3.ResponseBody

/**
 * Handles the server's response to a rating upload and falls back to a failed sync on errors.
 */
class LeadRatingUpdateSource(val ratingWorker: LeadRatingSyncWorker, val accountId: String, val rating: Int) : k<ResponseBody, Boolean> {
    override fun a(source: i_2<ResponseBody>): j_2<Boolean> {
        return source
                .c(LeadRatingResponseMapper(ratingWorker, accountId, rating))
                .n(LeadRatingErrorFallback(ratingWorker))
    }
}
