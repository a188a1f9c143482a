package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.provider.Settings
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

/**
 * Uploads the notes of a lead and hands the server's response on to a [LeadNotesUploadSource].
 */
class LeadNotesMapper(val notesWorker: LeadNotesSyncWorker) : e_2<LeadEntity, i_2<Boolean>> {
    override fun apply(lead: LeadEntity): i_2<Boolean> {
        // Missing notes are sent as an empty string rather than skipped, so the server and local
        // copy agree.
        val leadNotes = lead.getNotes() ?: ""
        // The device id is read per lead, so every notes upload carries it even when the lead has
        // no notes.
        val deviceGuid = Settings.Secure.getString(notesWorker.applicationContext.contentResolver, "android_id")
        // getLeadId and getLeadAccountId must be set; a null throws before any upload is
        // attempted.
        return notesWorker.remoteDataSource()
                .uploadNotes(lead.getLeadId()!!, notesWorker.accountKey(), notesWorker.eventId(), notesWorker.clientId(),
                        leadNotes, deviceGuid)
                .p()
                .r(f.a.a.f.a.b())
                .o(1)
                .g(LeadNotesUploadResponseMapper.INSTANCE)
                .b(LeadNotesUploadSource(notesWorker, lead.getLeadAccountId()!!, leadNotes))
    }
}
