package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

/**
 * Processes the outcome of a lead profile upload. On success the lead is marked as synchronized,
 * synchronized again and the worker is notified of success; otherwise the worker is notified of failure.
 */
class LeadSuccessMapper(val lead: LeadEntity, val profileWorker: LeadProfileSyncWorker) : e_2<Boolean, i_2<Boolean>> {
    override fun apply(upload: Boolean): i_2<Boolean> {
        return if (upload) {
            // Marked synced locally before the resync runs, so that flag is set even if the resync
            // fails.
            lead.setSynced(true)
            val leadSync = io.reactivex.rxjava3.internal.operators.observable.k(lead)
                    .b(LeadSyncRetrySource(profileWorker))
            // Success is reported only after the resync stream finishes.
            io.reactivex.rxjava3.internal.operators.observable.j_2(leadSync)
                    .d(profileWorker.finishSync(true))
                    .g(LeadProfileSavedResultMapper.INSTANCE)
        } else {
            profileWorker.finishSync(false).g(LeadProfileRejectedResultMapper.INSTANCE)
        }
    }
}
