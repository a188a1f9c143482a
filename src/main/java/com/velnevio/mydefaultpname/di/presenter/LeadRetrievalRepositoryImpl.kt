/*
 * Stores event licenses and leads in the local database through ORMLite query and update builders,
 * and returns each operation as a cold RxJava Single or Completable that does its work only when
 * subscribed. Lookups combine event, client and account columns with AND. Each per-field writer
 * stores a value together with its own sync flag, and the fetchUnSynced methods read those flags
 * back as false to find leads still to send. Exceptions thrown inside the database calls,
 * including the missing-license and missing-lead ones, reach subscribers through onError.
 */
package com.velnevio.mydefaultpname.di.presenter

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadLicenseException
import com.velnevio.mydefaultpname.core.data.source.lead.local.LeadLocalDataSource
import com.velnevio.mydefaultpname.database.AppDatabase
import com.j256.ormlite.stmt.SelectArg

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.util.concurrent.Callable

import javax.inject.Inject

/**
 * Reads and writes go through two DAOs: v() holds license rows, getLeadDao() holds lead rows. Each public
 * method defers its database work into an Rx source.
 */
class LeadRetrievalRepositoryImpl @Inject constructor(private val database: AppDatabase) :
    LeadLocalDataSource {

    override fun getLicense(
        eventId: String,
        clientId: String,
        accountId: String
    ): Single<LeadRetrievalLicenseEntity> {
        // The Callable runs again on every subscription, so the result is never cached, and a
        // thrown NoLeadLicenseException becomes the Single's error.
        return Single.fromCallable(Callable { findLicenseOrThrow(eventId, clientId, accountId) })
    }

    /**
     * All three columns must match because they are joined by AND. With eventId "e1", clientId
     * "c1" and accountId "a1", only a row holding all three values is found. queryForFirst returns
     * the first match or null, and null is turned into NoLeadLicenseException.
     */
    private fun findLicenseOrThrow(
        eventId: String,
        clientId: String,
        accountId: String
    ) = database.v().queryBuilder().apply {
        where().eq("eventId", eventId).and()
            .eq("clientId", clientId).and()
            .eq("accountId", accountId)
    }.queryForFirst() ?: throw NoLeadLicenseException()

    override fun addLicense(leadRetrievalLicense: LeadRetrievalLicenseEntity): Completable {
        // fromAction waits until subscription to insert, and a database exception fails the
        // Completable instead of being thrown to the caller.
        return Completable.fromAction {
            // create always inserts a new row and does not overwrite an existing one.
            database.v().create(leadRetrievalLicense)
        }
    }

    override fun removeLicense(leadRetrievalLicense: LeadRetrievalLicenseEntity): Completable {
        return Completable.fromAction {
            // ORMLite deletes the row whose id equals this entity's id.
            database.v().delete(leadRetrievalLicense)
        }
    }

    override fun getLeadsByEvent(eventId: String, clientId: String): Single<List<LeadEntity>> {
        // Leads are scoped by the appEventID and clientId columns together.
        return Single.fromCallable(Callable { findLeadsByEvent(eventId, clientId) })
    }

    // A null or empty result is returned as a fresh empty list
    private fun findLeadsByEvent(eventId: String, clientId: String) =
        (database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId).and()
                .eq("clientId", clientId)
        }.query() ?: emptyList<LeadEntity>()).let { if (it.isEmpty()) arrayListOf() else it }

    override fun saveLead(lead: LeadEntity): Completable {
        return Completable.fromAction {
            // createOrUpdate inserts the lead when no row has its id and otherwise overwrites that
            // row, so saving the same lead twice leaves one row.
            database.getLeadDao().createOrUpdate(lead)
        }
    }

    override fun saveLeads(leadList: List<LeadEntity>): Completable {
        return Completable.fromAction {
            saveLeadsBatch(leadList)
        }
    }

    private fun saveLeadsBatch(leadList: List<LeadEntity>) {
        with(database.getLeadDao()) {
            // with makes the lead DAO the receiver, so this DAO is passed both to callBatchTasks
            // and to the callable, and ORMLite runs the callable's work as one batch on that DAO.
            callBatchTasks(LeadBatchSaveCallable(leadList, this))
        }
    }

    override fun getLeadByAccountId(leadAccountId: String): Single<LeadEntity> {
        return Single.fromCallable(Callable { findLeadOrThrow(leadAccountId) })
    }

    /**
     * Unlike findLead, this matches on accountID alone, so if several events hold that account the
     * first row returned wins. No match throws a plain Exception into the Single's error path.
     */
    private fun findLeadOrThrow(leadAccountId: String): LeadEntity {
        return database.getLeadDao().queryBuilder().apply {
            where().eq("accountID", leadAccountId)
        }.queryForFirst() ?: throw Exception("unable to retrieve lead details from DB")
    }

    override fun getLead(eventId: String, clientId: String, leadAccountId: String): Single<LeadEntity> {
        return Single.fromCallable(Callable { findLead(eventId, clientId, leadAccountId) })
    }

    /**
     * queryForFirst yields null when nothing matches, and Single.fromCallable treats a null result
     * as an error, so getLead fails instead of emitting a lead.
     */
    private fun findLead(eventId: String, clientId: String, leadAccountId: String) =
        database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId)
                .and()
                .eq("clientId", clientId)
                .and()
                .eq("accountID", leadAccountId)
        }.queryForFirst()

    override fun updateRating(leadAccountId: String, stars: Int, synced: Boolean): Completable {
        return Completable.fromAction {
            writeRating(leadAccountId, stars, synced)
        }
    }

    private fun writeRating(
        leadAccountId: String,
        stars: Int,
        synced: Boolean
    ) {
        // Each call builds a fresh update builder, so no where clause carries over from an earlier
        // write.
        database.getLeadDao().updateBuilder().let {
            // Every row whose accountID matches is updated, whatever its event or client. If none
            // matches, nothing changes and the Completable still completes.
            it.where().eq("accountID", leadAccountId)
            it.updateColumnValue("stars", stars)
            // Passing synced as false marks the rating as pending, which makes
            // fetchUnSyncedRatings return this lead for its event and client.
            it.updateColumnValue("isRatingSync", synced)
            it.update()
        }
    }

    override fun updateAnswers(leadAccountId: String, answerJson: String, synced: Boolean): Completable {
        return Completable.fromAction {
            // The helper takes the JSON first and the account id second, the reverse of this
            // method's parameter order.
            writeAnswers(answerJson, leadAccountId, synced)
        }
    }

    private fun writeAnswers(
        answerJson: String,
        leadAccountId: String,
        synced: Boolean
    ) {
        // SelectArg binds the JSON as a statement parameter rather than writing it into the SQL
        // text, so quotes inside it need no escaping.
        val answers = SelectArg(answerJson)
        database.getLeadDao().updateBuilder().let {
            it.where().eq("accountID", leadAccountId)
            it.updateColumnValue("answersJson", answers)
            // A false flag puts this lead into fetchUnSyncedQuestions.
            it.updateColumnValue("isQuestionsSync", synced)
            // update() returns the number of changed rows, and that count is discarded.
            it.update()
        }
    }

    override fun updateTags(leadAccountId: String, tags: String, synced: Boolean): Completable {
        return Completable.fromAction {
            // As with answers, the text comes first and the account id second in the helper call.
            writeTags(tags, leadAccountId, synced)
        }
    }

    private fun writeTags(
        tags: String,
        leadAccountId: String,
        synced: Boolean
    ) {
        // Tags are bound through SelectArg in the same way as the answers JSON.
        val leadTags = SelectArg(tags)
        database.getLeadDao().updateBuilder().let {
            it.where().eq("accountID", leadAccountId)
            it.updateColumnValue("tags", leadTags)
            // A false flag puts this lead into fetchUnSyncedTagLeads.
            it.updateColumnValue("isTagsSync", synced)
            it.update()
        }
    }

    override fun updateNotes(leadAccountId: String, notes: String, synced: Boolean): Completable {
        return Completable.fromAction {
            writeNotes(notes, leadAccountId, synced)
        }
    }

    private fun writeNotes(
        notes: String,
        leadAccountId: String,
        synced: Boolean
    ) {
        // Notes may hold free text, so they are bound as a parameter too.
        val leadNotes = SelectArg(notes)
        database.getLeadDao().updateBuilder().let {
            it.where().eq("accountID", leadAccountId)
            it.updateColumnValue("notes", leadNotes)
            // A false flag puts this lead into fetchUnSyncedNotes.
            it.updateColumnValue("isNotesSync", synced)
            it.update()
        }
    }

    override fun fetchUnSyncedLeads(eventId: String, clientId: String): Single<List<LeadEntity>> {
        // Each fetch method wraps one query, so its list is built at subscription time and
        // reflects writes completed before then.
        return Single.fromCallable(Callable { findLeadsPendingSync(eventId, clientId) })
    }

    override fun fetchUnSyncedRatings(eventId: String, clientId: String): Single<List<LeadEntity>> {
        return Single.fromCallable(Callable { findLeadsPendingRatingSync(eventId, clientId) })
    }

    override fun fetchUnSyncedNotes(eventId: String, clientId: String): Single<List<LeadEntity>> {
        return Single.fromCallable(Callable { findLeadsPendingNotesSync(eventId, clientId) })
    }

    override fun fetchUnSyncedQuestions(eventId: String, clientId: String): Single<List<LeadEntity>> {
        return Single.fromCallable(Callable { findLeadsPendingQuestionsSync(eventId, clientId) })
    }

    override fun fetchUnSyncedTagLeads(eventId: String, clientId: String): Single<List<LeadEntity>> {
        return Single.fromCallable(Callable { findLeadsPendingTagsSync(eventId, clientId) })
    }

    override fun fetchLocalLeads(eventId: String, clientId: String): Single<List<LeadEntity>> {
        return Single.fromCallable(Callable { findLeadsMissingId(eventId, clientId) })
    }

    /**
     * Filters on the general isSync column, which is separate from the four per-field flags
     * written by the update methods.
     */
    private fun findLeadsPendingSync(eventId: String, clientId: String): List<LeadEntity> {
        return (database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId).and()
                .eq("clientId", clientId).and()
                .eq("isSync", false)
        }.query() ?: emptyList<LeadEntity>()).let { if (it.isEmpty()) arrayListOf() else it }
    }

    private fun findLeadsPendingRatingSync(
        eventId: String,
        clientId: String
    ): List<LeadEntity> {
        // Uses the same event and client filter and keeps leads whose isRatingSync is false.
        return (database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId).and()
                .eq("clientId", clientId).and()
                .eq("isRatingSync", false)
        }.query() ?: emptyList<LeadEntity>()).let { if (it.isEmpty()) arrayListOf() else it }
    }

    private fun findLeadsPendingNotesSync(
        eventId: String,
        clientId: String
    ): List<LeadEntity> {
        // Keeps leads whose isNotesSync is false.
        return (database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId).and()
                .eq("clientId", clientId).and()
                .eq("isNotesSync", false)
        }.query() ?: emptyList<LeadEntity>()).let { if (it.isEmpty()) arrayListOf() else it }
    }

    private fun findLeadsPendingQuestionsSync(
        eventId: String,
        clientId: String
    ): List<LeadEntity> {
        // Keeps leads whose isQuestionsSync is false.
        return (database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId).and()
                .eq("clientId", clientId).and()
                .eq("isQuestionsSync", false)
        }.query() ?: emptyList<LeadEntity>()).let { if (it.isEmpty()) arrayListOf() else it }
    }

    private fun findLeadsPendingTagsSync(
        eventId: String,
        clientId: String
    ): List<LeadEntity> {
        // Keeps leads whose isTagsSync is false.
        return (database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId).and()
                .eq("clientId", clientId).and()
                .eq("isTagsSync", false)
        }.query() ?: emptyList<LeadEntity>()).let { if (it.isEmpty()) arrayListOf() else it }
    }

    /**
     * isNull matches only rows whose id column is SQL NULL, so a row with an empty-string id is
     * not returned.
     */
    private fun findLeadsMissingId(eventId: String, clientId: String): List<LeadEntity> {
        return (database.getLeadDao().queryBuilder().apply {
            where().eq("appEventID", eventId).and()
                .eq("clientId", clientId).and()
                .isNull("id")
        }.query() ?: emptyList<LeadEntity>()).let { if (it.isEmpty()) arrayListOf() else it }
    }

}
