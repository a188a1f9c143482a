/*
 * Builds the notes upload stream for one lead. It reads the device's Android ID, sends the notes
 * with the worker's event, exhibitor and staff ids on the IO scheduler, and retries a failed call
 * once. It then logs the response and hands it to LeadNotesUploadSource.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.provider.Settings
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Uploads the notes of a lead and hands the server's response on to a [LeadNotesUploadSource].
 */
class LeadNotesMapper(val notesWorker: LeadNotesSyncWorker) : Function<LeadEntity, Observable<Boolean>> {
    override fun apply(lead: LeadEntity): Observable<Boolean> {
        // Missing notes are sent and passed on as an empty string rather than null.
        val leadNotes = lead.getNotes() ?: ""
        val deviceGuid = Settings.Secure.getString(notesWorker.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // The !! on the lead id and the account id throw inside apply, before anything is
        // subscribed, so the upload source's error handler never sees those failures. With
        // retry(1), at most two calls are made.
        return notesWorker.remoteDataSource
                .updateNotes(lead.getLeadId()!!, notesWorker.eventId, notesWorker.exhibitorId, notesWorker.staffId,
                        leadNotes, deviceGuid)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .retry(1)
                .doOnNext(LeadNotesUploadLogger.INSTANCE)
                .compose(LeadNotesUploadSource(notesWorker, lead.getLeadAccountId()!!, leadNotes))
    }
}
