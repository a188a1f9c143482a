package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Source for synchronizing lead ratings, performs an upload operation for each lead and replies
 * with a success or failure.
 */
class LeadRatingSyncSource(val ratingWorker: LeadRatingSyncWorker, val deviceGuid: String) : ObservableTransformer<LeadEntity, Boolean> {
    override fun apply(source: Observable<LeadEntity>): ObservableSource<Boolean> {
        return source
                .flatMap(LeadRatingMapper(ratingWorker, deviceGuid), true, 3)
    }
}
