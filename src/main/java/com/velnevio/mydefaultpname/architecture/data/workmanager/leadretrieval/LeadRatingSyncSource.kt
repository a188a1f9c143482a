package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k

/**
 * Source for synchronizing lead ratings, performs an upload operation for each lead and replies
 * with a success or failure.
 */
class LeadRatingSyncSource(val ratingWorker: LeadRatingSyncWorker, val deviceGuid: String) : k<LeadEntity, Boolean> {
    override fun a(source: i_2<LeadEntity>): j_2<Boolean> {
        return source
                .j(LeadRatingMapper(ratingWorker, deviceGuid), true, 3)
    }
}
