package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k

/**
 * Synchronizes a lead again after its profile has been uploaded successfully.
 */
class LeadSyncRetrySource(val syncWorker: LeadSyncWorker) : k<LeadEntity, Boolean> {
    /**
     * Uploads the lead again, maps the response and then runs the result handler on it.
     */
    override fun a(source: i_2<LeadEntity>): j_2<Boolean> {
        return source
                .c(LeadSyncUploadMapper(syncWorker))
                .g(LeadSyncResultMapper.INSTANCE)
                .f(LeadSyncResultHandler.INSTANCE)
    }
}
