package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

/**
 * Turns any tags-upload error into a failed sync, so the error never reaches the caller.
 */
class LeadTagsErrorFallback(val tagsWorker: LeadTagsSyncWorker) : e_2<Throwable, i_2<Boolean>> {
    override fun apply(error: Throwable): i_2<Boolean> {
        return tagsWorker.finishSync(false).g(LeadTagsFailureResultMapper.INSTANCE)
    }
}
