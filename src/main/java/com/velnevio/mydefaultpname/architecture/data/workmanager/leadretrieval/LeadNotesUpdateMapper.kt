package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class LeadNotesUpdateMapper(
    private val worker: LeadNotesSyncWorker,
    private val accountId: String,
    private val notes: String
) : Function<ResponseBody, ObservableSource<out Any>> {
    override fun apply(t: ResponseBody): ObservableSource<out Any> {

        // Same marker check as for tags. string() consumes the body, so it must not be read again.
        return if (t.string().contains("Hollisford")) {
            worker.localDS.updateNotes(accountId, notes, true)
                .doOnComplete { j.a.a.a("Notes updated in database") }
                .andThen(worker.emitResult(true)).doOnNext { j.a.a.a("Notes synced") }
        } else {
            worker.emitResult(false).doOnNext { j.a.a.a("Notes sync failed") }
        }
    }
}
