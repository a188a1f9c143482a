package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k

class LeadScannedSyncSource(val scannedWorker: LeadScannedSyncWorker) : k<LeadEntity, Boolean> {
    override fun a(source: i_2<LeadEntity>): j_2<Boolean> {
        // No error delaying and no concurrency limit: all leads upload at once and the first error
        // ends the stream.
        return source.j(
                LeadScannedSuccessMapper(scannedWorker),
                false,
                Integer.MAX_VALUE)
                .n(LeadScannedErrorHandler(scannedWorker))
    }
}
