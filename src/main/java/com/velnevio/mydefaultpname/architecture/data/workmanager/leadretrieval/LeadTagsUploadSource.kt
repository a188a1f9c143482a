package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k
import okhttp3.ResponseBody

/**
 * Handles the server's response to a tags upload and falls back to a failed sync on errors.
 */
class LeadTagsUploadSource(val tagsWorker: LeadTagsSyncWorker, val accountId: String, val tags: String) : k<ResponseBody, Boolean> {
    /**
     * Maps each server response to a Boolean; any error upstream or in the mapping ends in a
     * failed sync.
     */
    override fun a(source: i_2<ResponseBody>): j_2<Boolean> {
        return source
                .c(LeadTagsResponseMapperBlock(tagsWorker, accountId, tags))
                .n(LeadTagsErrorFallback(tagsWorker))
    }
}
