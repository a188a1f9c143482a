/*
 * Builds the rating upload stream for one lead. It sends the rating as an Int with the worker's
 * event, exhibitor and staff ids and the device id given at construction, runs on the IO scheduler
 * and retries once.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Uploads the rating of a lead and hands the server's response on to a [LeadRatingUpdateSource].
 */
class LeadRatingMapper(val ratingWorker: LeadRatingSyncWorker, val deviceGuid: String) : Function<LeadEntity, Observable<Boolean>> {
    override fun apply(lead: LeadEntity): Observable<Boolean> {
        // The lead id, the rating and the account id must not be null. A null one throws from
        // apply before any request is subscribed, which skips LeadRatingUpdateSource's fallback.
        return ratingWorker.remoteDataSource
                .saveRatings(lead.getLeadId()!!, ratingWorker.eventId, ratingWorker.exhibitorId, ratingWorker.staffId,
                        lead.getRating()!!.toInt(), deviceGuid)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .retry(1)
                .doOnNext(LeadRatingUploadLogger.INSTANCE)
                .compose(LeadRatingUpdateSource(ratingWorker, lead.getLeadAccountId()!!, lead.getRating()!!.toInt()))
    }
}
