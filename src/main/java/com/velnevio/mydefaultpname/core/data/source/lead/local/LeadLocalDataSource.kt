/*
 * Declares the device's storage contract for leads and the licence. Reads are Singles and writes
 * are Completables, so callers chain them in Rx. Lists are scoped by event and client, and
 * single-lead edits by the lead account id alone.
 */
package com.velnevio.mydefaultpname.core.data.source.lead.local

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The device's store of leads and of the lead-retrieval licence. */
interface LeadLocalDataSource {
    /**
     * A licence lookup needs the event, client and account ids together.
     */
    fun getLicense(eventId: String, clientId: String, accountId: String): Single<LeadRetrievalLicenseEntity>
    fun addLicense(leadRetrievalLicense: LeadRetrievalLicenseEntity): Completable
    fun removeLicense(leadRetrievalLicense: LeadRetrievalLicenseEntity): Completable
    fun getLeadsByEvent(eventId: String, clientId: String): Single<List<LeadEntity>>
    fun saveLead(lead: LeadEntity): Completable
    fun saveLeads(leadList: List<LeadEntity>): Completable
    /**
     * getLeadByAccountId ignores event and client; getLead below narrows to both.
     */
    fun getLeadByAccountId(leadAccountId: String): Single<LeadEntity>
    fun getLead(eventId: String, clientId: String, leadAccountId: String): Single<LeadEntity>
    /**
     * Rating, answers, tags and notes each take a synced flag along with the change, matching the
     * fetchUnSynced reads for those same kinds.
     */
    fun updateRating(leadAccountId: String, stars: Int, synced: Boolean): Completable
    fun updateAnswers(leadAccountId: String, answerJson: String, synced: Boolean): Completable
    fun updateTags(leadAccountId: String, tags: String, synced: Boolean): Completable
    fun updateNotes(leadAccountId: String, notes: String, synced: Boolean): Completable
    fun fetchUnSyncedLeads(eventId: String, clientId: String): Single<List<LeadEntity>>
    fun fetchUnSyncedRatings(eventId: String, clientId: String): Single<List<LeadEntity>>
    fun fetchUnSyncedNotes(eventId: String, clientId: String): Single<List<LeadEntity>>
    fun fetchUnSyncedQuestions(eventId: String, clientId: String): Single<List<LeadEntity>>
    fun fetchUnSyncedTagLeads(eventId: String, clientId: String): Single<List<LeadEntity>>
    fun fetchLocalLeads(eventId: String, clientId: String): Single<List<LeadEntity>>
}
