package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k

/**
 * Handles the outcome of a lead profile upload and falls back to a failed sync on errors.
 */
class LeadProfileUploadSource(val lead: LeadEntity, val profileWorker: LeadProfileSyncWorker) : k<Boolean, Boolean> {
    /**
     * A true upload result triggers a resync; an error anywhere falls back to a failed profile
     * sync.
     */
    override fun a(source: i_2<Boolean>): j_2<Boolean> {
        return source
                .c(LeadSuccessMapper(lead, profileWorker))
                .n(LeadProfileErrorFallback(profileWorker))
    }
}
