package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k
import okhttp3.ResponseBody

/**
 * Handles the server's response to a notes upload and falls back to a failed sync on errors.
 */
class LeadNotesUploadSource(val notesWorker: LeadNotesSyncWorker, val accountId: String, val notes: String) : k<ResponseBody, Boolean> {
    /**
     * Maps each server response to a Boolean; any error upstream or in the mapping is replaced by
     * the worker's failed-sync result.
     */
    override fun a(source: i_2<ResponseBody>): j_2<Boolean> {
        return source
                .c(LeadNotesResponseMapperBlock(notesWorker, accountId, notes))
                .n(LeadNotesErrorHandler(notesWorker))
    }
}
