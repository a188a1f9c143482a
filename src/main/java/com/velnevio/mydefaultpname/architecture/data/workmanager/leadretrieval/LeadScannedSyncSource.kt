package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

class LeadScannedSyncSource(val scannedWorker: LeadScannedSyncWorker) : ObservableTransformer<LeadEntity, Boolean> {
    override fun apply(source: Observable<LeadEntity>): ObservableSource<Boolean> {
        // No error delaying and no concurrency limit: all leads upload at once and the first error
        // ends the stream.
        return source.flatMap(
                LeadScannedSuccessMapper(scannedWorker),
                false,
                Integer.MAX_VALUE)
                .onErrorResumeNext(LeadScannedErrorHandler(scannedWorker))
    }
}
