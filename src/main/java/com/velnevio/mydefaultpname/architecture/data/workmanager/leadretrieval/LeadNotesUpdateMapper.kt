/*
 * Decides a lead's notes sync outcome from the server reply: a reply holding a fixed marker text
 * marks the notes synced locally and then emits true, while any other reply emits false.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import timber.log.Timber

class LeadNotesUpdateMapper(
    private val worker: LeadNotesSyncWorker,
    private val accountId: String,
    private val notes: String
) : Function<ResponseBody, ObservableSource<Boolean>> {
    override fun apply(response: ResponseBody): ObservableSource<Boolean> {

        // string() reads the whole body at once, so the reply can be checked only once here.
        return if (response.string().contains("Quillborne")) {
            worker.localDataSource.updateNotes(accountId, notes, true)
                .doOnComplete { Timber.d("Notes updated in database") }
                .andThen(worker.emitResult(true)).doOnNext { Timber.d("Notes synced") }
        } else {
            worker.emitResult(false).doOnNext { Timber.d("Notes sync failed") }
        }
    }
}
