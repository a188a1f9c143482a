package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Handles the outcome of a lead profile upload and falls back to a failed sync on errors.
 */
class LeadProfileUploadSource(val lead: LeadEntity, val profileWorker: LeadProfileSyncWorker) : ObservableTransformer<Boolean, Boolean> {
    /**
     * A true upload result triggers a local save; an error anywhere falls back to a failed profile
     * sync.
     */
    override fun apply(source: Observable<Boolean>): ObservableSource<Boolean> {
        return source
                .concatMap(LeadSuccessMapper(lead, profileWorker))
                .onErrorResumeNext(LeadProfileErrorFallback(profileWorker))
    }
}
