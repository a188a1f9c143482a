package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody

/**
 * Handles the server's response to a tags upload and falls back to a failed sync on errors.
 */
class LeadTagsUploadSource(val tagsWorker: LeadTagsSyncWorker, val accountId: String, val tags: String) : ObservableTransformer<ResponseBody, Boolean> {
    /**
     * Maps each server response to a Boolean; any error upstream or in the mapping ends in a
     * failed sync.
     */
    override fun apply(source: Observable<ResponseBody>): ObservableSource<Boolean> {
        return source
                .concatMap(LeadTagsUpdateMapper(tagsWorker, accountId, tags))
                .onErrorResumeNext(LeadTagsErrorFallback(tagsWorker))
    }
}
