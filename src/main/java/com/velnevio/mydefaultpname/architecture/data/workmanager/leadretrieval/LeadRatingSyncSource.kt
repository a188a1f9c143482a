package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Source for synchronizing lead ratings, performs an upload operation for each lead and replies
 * with a success or failure.
 */
class LeadRatingSyncSource(val ratingWorker: LeadRatingSyncWorker, val deviceGuid: String) : Function<LeadEntity, SingleSource<Boolean>> {
    override fun apply(lead: LeadEntity): SingleSource<Boolean> {
        return LeadRatingMapper(ratingWorker, deviceGuid).apply(lead)
                .single(false)
    }
}
