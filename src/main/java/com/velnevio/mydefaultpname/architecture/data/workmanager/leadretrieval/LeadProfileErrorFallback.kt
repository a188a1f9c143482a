package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

/**
 * Turns any profile-upload error into a failed sync, so the error never reaches the caller.
 */
class LeadProfileErrorFallback(val profileWorker: LeadProfileSyncWorker) : e_2<Throwable, i_2<Boolean>> {
    override fun apply(error: Throwable): i_2<Boolean> {
        return profileWorker.finishSync(false).g(LeadProfileFailureResultMapper.INSTANCE)
    }
}
