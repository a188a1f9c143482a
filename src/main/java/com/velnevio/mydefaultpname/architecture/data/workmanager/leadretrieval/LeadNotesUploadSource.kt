package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody

/**
 * Handles the server's response to a notes upload and falls back to a failed sync on errors.
 */
class LeadNotesUploadSource(val notesWorker: LeadNotesSyncWorker, val accountId: String, val notes: String) : ObservableTransformer<ResponseBody, Boolean> {
    /**
     * Maps each server response to a Boolean; any error upstream or in the mapping is replaced by
     * the worker's failed-sync result.
     */
    override fun apply(source: Observable<ResponseBody>): ObservableSource<Boolean> {
        return source
                .concatMap(LeadNotesUpdateMapper(notesWorker, accountId, notes))
                .onErrorResumeNext(LeadNotesErrorHandler(notesWorker))
    }
}
