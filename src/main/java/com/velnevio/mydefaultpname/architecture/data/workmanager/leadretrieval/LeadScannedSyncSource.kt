/*
 * Turns one scanned lead into a single Boolean. The lead goes through LeadScannedSuccessMapper,
 * and any error switches to LeadScannedErrorHandler's stream.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class LeadScannedSyncSource(val scannedWorker: LeadScannedSyncWorker) : Function<LeadEntity, SingleSource<Boolean>> {
    /**
     * single(false) yields false when nothing is emitted and fails if more than one value is
     * emitted.
     */
    override fun apply(lead: LeadEntity): SingleSource<Boolean> {
        // An error while mapping the lead gives false for this lead.
        return Observable.just(lead).flatMap(LeadScannedSuccessMapper(scannedWorker))
                .onErrorResumeNext(LeadScannedErrorHandler(scannedWorker))
                .single(false)
    }
}
