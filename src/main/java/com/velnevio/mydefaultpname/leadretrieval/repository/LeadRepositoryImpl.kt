/*
 * Implements the lead-retrieval repository on top of a remote data source, a local lead store, a
 * preferences source and a hard-coded config source, and returns every result as an RxJava Single
 * or Completable. Each remote call is chained after the Completable from internetAvailable(), so
 * the request Single is subscribed only once that check completes. Successful pushes of tags,
 * notes, rating, questions, profile edits and scanned leads are written to the local store as
 * synced. On failure, the change is stored as unsynced, a LeadSyncWorker job named by the change
 * type is queued, and the error is re-emitted; a scanned lead is the exception, where offline and
 * missing-lead-ID errors resolve to the stored lead instead. Listing methods filter, sort and
 * group leads into a LeadListState whose section keys are the first letter of a chosen field, and
 * the companion object exposes single pipeline steps as static functions that take the repository
 * instance.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval.LeadSyncWorker
import android.annotation.SuppressLint
import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadConfigInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDetail
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.HardCodedDataSource
import com.velnevio.mydefaultpname.core.data.source.lead.local.LeadLocalDataSource
import com.velnevio.mydefaultpname.core.data.source.lead.remote.LeadRemoteDataSource
import com.velnevio.mydefaultpname.di.data.source.leads.LeadScanPreferencesSource
import com.velnevio.mydefaultpname.leadretrieval.rx.InternetAvailabilityChecker
import com.velnevio.mydefaultpname.core.domain.repository.appusers.AppUsersRepository
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import com.velnevio.mydefaultpname.recycler.GenericSectionizer
import com.velnevio.mydefaultpname.recycler.SectionHeader
import com.velnevio.mydefaultpname.recycler.SectionHeaderDecoration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import okhttp3.ResponseBody
import timber.log.Timber
import javax.inject.Inject

/**
 * Built by injection. The internetAvailable() check used throughout comes from the
 * InternetAvailabilityChecker superclass, and all IDs not taken from parameters come from
 * EventScribeApplication's global app and account state.
 */
class LeadRepositoryImpl @Inject constructor(
    private val localDataSource: LeadLocalDataSource,
    private val remoteDataSource: LeadRemoteDataSource,
    private val sharedPreferenceDataSource: LeadScanPreferencesSource,
    private val hardCodedDataSource: HardCodedDataSource,
    private val appUsersRepository: AppUsersRepository,
    private val locationRepository: LocationRepository
) : InternetAvailabilityChecker(), LeadRepository {

    /**
     * Read once, on first use (the repository is also built for the event-data sync before any
     * sign-in); the methods below read the same values again on every call.
     */
    private val eventId by lazy { EventScribeApplication.getAppInfo().eventID!! }
    /**
     * If an initializer throws, for example when the !! finds no client ID, Kotlin's lazy caches
     * nothing and the next access runs the initializer again.
     */
    private val clientId by lazy { EventScribeApplication.getAppInfo().clientID!! }
    /**
     * These three lazy values are used by getRemoteLicenseData, getLocalLicenseData and
     * mapToLicenseEntity, and eventId also by sendLeadProfileUpdate. Those paths keep the first
     * IDs they read for the life of this instance.
     */
    private val accountId by lazy { EventScribeApplication.getAccountDetails().accountID!! }

    /**
     * Backed by the scan-mode preference. getLicenseInfo reads the same preference as the third
     * input of its zip.
     */
    override val syncedFlag: Single<Boolean>
        get() = sharedPreferenceDataSource.getScanMode()

    /**
     * Writes the scan-mode preference and emits whatever the preferences source returns for the
     * write.
     */
    override fun setSyncedFlag(isSynced: Boolean): Single<Boolean> {
        return sharedPreferenceDataSource.setScanMode(isSynced)
    }

    /**
     * exhibitorId and staffId are read from the lead settings when this method is called, not when
     * the returned Single is subscribed, so a change to the account afterwards does not affect
     * this request.
     */
    override fun getRemoteLicenseData(deviceGuid: String, deviceName: String): Single<LeadIdHolder> {
        val internetAvailable = internetAvailable()
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId

        // Steps in order: the connectivity check, the license fetch, logging, conversion to a
        // LeadRetrievalLicenseEntity stored through addLicense, then conversion to LeadIdHolder.
        // The result is built from the stored entity, so licenseId is the only value taken from
        // the response and the other IDs are the lazy fields.
        return internetAvailable
            .andThen(
                remoteDataSource.fetchLicense(
                    eventId, clientId,
                    exhibitorId,
                    accountId,
                    staffId,
                    deviceGuid, deviceName
                )
            )
            .compose(logLicenseResponse())
            .compose(saveLicense())
            .compose(mapLicenseData())
    }

    /**
     * Local read only, with no connectivity check. The license is keyed by the lazily read event,
     * client and account IDs, so it finds only a license saved under those same IDs.
     */
    override fun getLocalLicenseData(): Single<LeadIdHolder> {
        return localDataSource.getLicense(eventId, clientId, accountId)
            .compose(mapLicenseData())
    }

    /**
     * Makes the same request as getRemoteLicenseData, with two differences: every ID is read fresh
     * on each call, and the emitted LeadIdHolder is transformed from the server response rather
     * than from the stored entity.
     */
    override fun saveLicenseLocal(deviceGuid: String, deviceName: String): Single<LeadIdHolder> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        val accountID = EventScribeApplication.getAccountDetails().accountID!!
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId

        return internetAvailable()
            .andThen(
                remoteDataSource.fetchLicense(
                    eventID, clientID, exhibitorId, accountID, staffId,
                    deviceGuid, deviceName
                )
            )
            .flatMap { licenseResponse ->
                val licenseEntity = LeadRetrievalLicenseEntity().apply {
                    accountId = accountID
                    eventId = eventID
                    clientId = clientID
                    licenseId = licenseResponse.licenseId
                }
                // The response is re-emitted only after the local write completes, so the map
                // below runs only once the license is stored. A failed write fails the Single.
                saveLicenseCompletable(licenseEntity)
                    .andThen(Single.just(licenseResponse))
            }
            .map { licenseResponse -> licenseResponse.transform() }
    }

    /**
     * Hands the licence back to the server, then removes the stored one; the result is the
     * server's answer.
     */
    override fun relinquishLicense(deviceGuid: String, deviceName: String): Single<LeadIdHolder> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        val accountID = EventScribeApplication.getAccountDetails().accountID!!
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId
        // The local lookup and removal run only after the server's release succeeds. If either
        // local step fails, the returned Single fails even though the release call already
        // returned.
        return internetAvailable()
            .andThen(remoteDataSource.releaseLicense(eventID, clientID, exhibitorId, accountID, staffId, deviceGuid, deviceName))
            .flatMap { licenseResponse ->
                localDataSource.getLicense(eventID, clientID, accountID)
                    .flatMapCompletable { license -> localDataSource.removeLicense(license) }
                    .andThen(Single.just(licenseResponse.transform()))
            }
    }

    /**
     * HardwareIds is suppressed because the device GUID below is the device's ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    override fun fetchLeadList(): Single<LeadListResponse> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId
        // Every method here that sends a device GUID takes it from this same secure setting, read
        // at call time.
        val deviceGuid = Settings.Secure.getString(
            EventScribeApplication.getAppContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Emits the raw server response. Nothing is written to the local store, unlike
        // fetchAndSyncLeads.
        return internetAvailable()
            .andThen(remoteDataSource.getLeadList(eventID, clientID, exhibitorId, staffId, deviceGuid))
    }

    @SuppressLint("HardwareIds")
    override fun fetchAndSyncLeads(): Single<LeadListState> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        val deviceGuid = Settings.Secure.getString(
            EventScribeApplication.getAppContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId

        // Online path: the fetch result is converted to LeadEntity rows tagged with this event and
        // client, saved, and then every stored lead of the event is read back. The fallback sits
        // before the last flatMap, so only fetch and store errors can switch to local data, and
        // errors raised while filtering are not retried locally. The final step filters by "Name"
        // with empty text: contains("") is true for any non-empty string, so every lead with at
        // least one non-empty searchable field and a non-empty last name is kept, then sorted and
        // sectioned.
        return internetAvailable()
            .andThen(remoteDataSource.getLeadList(eventID, clientID, exhibitorId, staffId, deviceGuid))
            .flatMap { leadListResponse -> Single.just(leadListResponse.toLeadEntities(eventID, clientID)) }
            .flatMap { leadListEntity -> saveLeadsAndFetch(eventID, clientID, leadListEntity) }
            .onErrorResumeNext { e -> fallbackToLocalLeads(eventID, clientID, e) }
            .flatMap { leadList ->
                hardCodedDataSource.leads
                    .flatMap { getFilteredLeads(leadList, "Name", "") }
            }
    }

    /**
     * Emits all stored leads for the event and client, not only the ones just saved, because the
     * read runs after saveLeads completes. An empty store gives an empty list.
     */
    private fun saveLeadsAndFetch(
        eventId: String,
        clientId: String,
        leadListEntity: List<LeadEntity>
    ): Single<MutableList<Lead>> {
        return localDataSource.saveLeads(leadListEntity)
            .andThen(localDataSource.getLeadsByEvent(eventId, clientId))
            .toObservable()
            .flatMap { leadEntities -> Observable.fromIterable(leadEntities).map { it.transform() } }
            .toList()
    }

    /**
     * Only NoInternetException is recovered, by serving the locally stored leads. Any other error
     * is thrown out of the resume function, so the chain still fails.
     */
    private fun fallbackToLocalLeads(eventId: String, clientId: String, e: Throwable): Single<MutableList<Lead>> {
        if (e !is NoInternetException) {
            throw e
        }
        return localDataSource.getLeadsByEvent(eventId, clientId)
            .toObservable()
            .flatMap { leadEntities -> Observable.fromIterable(leadEntities).map { it.transform() } }
            .toList()
    }

    /**
     * The caller's Lead is mutated: isSync is set to false before transform2, so the stored entity
     * is marked unsynced. A failed save yields false rather than an error. This path queues no
     * sync work.
     */
    override fun updateLeadLocally(lead: Lead): Single<Boolean> {
        lead.isSync = false
        val intermediateLead = lead.transform2()

        return localDataSource.saveLead(intermediateLead)
            .andThen(Single.just(true))
            .onErrorReturn { false }
    }

    /**
     * Pass-through to the local store. The returned Completable fails if the save fails.
     */
    override fun saveLeadListLocally(leadListEntity: List<LeadEntity>): Completable {
        return localDataSource.saveLeads(leadListEntity)
    }

    /**
     * Tags flow: connectivity check, the lead's server ID from the local entity (NoLeadIdException
     * if it has none), the remote tags call, then the response check. On success the tags are
     * stored as synced and true is emitted. Any failure along that chain stores the tags as
     * unsynced, queues TAGS work and re-emits the original error, so a completed Single always
     * carries true.
     */
    override fun sendLeadTags(leadAccountId: String, actionTags: String): Single<Boolean> {
        // Only assembled here. Neither the connectivity check nor the local lookup runs until the
        // returned Single is subscribed.
        val leadId = internetAvailable().andThen(getLeadId(leadAccountId))
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val deviceGuid = Settings.Secure.getString(
            EventScribeApplication.getAppContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId
        return leadId
            .compose(sendTagsRequest(eventID, exhibitorId, staffId, actionTags, deviceGuid))
            .compose(handleActionTagsResponse(leadAccountId, actionTags))
            .compose(handleActionTagsResponseExceptions(leadAccountId, actionTags))
    }

    /**
     * Follows the same sequence as sendLeadTags, but the answers JSON is stored through
     * updateAnswers and the queued work type is QUESTIONS.
     */
    override fun sendLeadQuestions(leadAccountId: String, answerJson: String): Single<Boolean> {
        val leadId = internetAvailable().andThen(getLeadId(leadAccountId))
        val deviceGuid = Settings.Secure.getString(
            EventScribeApplication.getAppContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId
        return leadId
            .compose(sendQuestionsRequest(eventID, exhibitorId, staffId, answerJson, deviceGuid))
            .compose(handleQuestionsResponse(leadAccountId, answerJson))
            .compose(handleQuestionsExceptions(leadAccountId, answerJson))
    }

    /**
     * Follows the same sequence as sendLeadTags for free-text notes, with NOTES as the queued work
     * type.
     */
    override fun sendLeadNotes(leadAccountId: String, notes: String): Single<Boolean> {
        val leadId = internetAvailable().andThen(getLeadId(leadAccountId))
        val deviceGuid = Settings.Secure.getString(
            EventScribeApplication.getAppContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId
        return leadId
            .compose(sendNotesRequest(eventID, exhibitorId, staffId, notes, deviceGuid))
            .compose(handleNotesResponse(leadAccountId, notes))
            .compose(handleNotesExceptions(leadAccountId, notes))
    }

    /**
     * Follows the same sequence as sendLeadTags for the integer rating, with RATING as the queued
     * work type.
     */
    override fun sendLeadRating(leadAccountId: String, ratings: Int): Single<Boolean> {
        val leadId = internetAvailable().andThen(getLeadId(leadAccountId))
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val deviceGuid = Settings.Secure.getString(
            EventScribeApplication.getAppContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.staffId
        return leadId
            .compose(sendRatingRequest(eventID, exhibitorId, staffId, ratings, deviceGuid))
            .compose(handleRatingResponse(leadAccountId, ratings))
            .compose(handleRatingExceptions(leadAccountId, ratings))
    }

    /**
     * All identifiers arrive as parameters, so no global state is read here. After the server
     * accepts the lead, the stored entity gets the scan date and server lead ID, is marked synced,
     * and is read back as a LeadDomainModel. Failures go through handleScannedLeadExceptions.
     */
    override fun sendLead(
        eventId: String,
        exhibitorId: Int,
        accountId: String,
        staffId: Int,
        deviceGuid: String,
        deviceName: String,
        leadAccountId: Int,
        licenseId: Int,
        leadGuid: String,
        leadDateScanned: String
    ): Single<LeadDomainModel> {
        // The log line is written only when the connectivity check completes. A failed check skips
        // both the log and the send.
        return internetAvailable()
            .doOnComplete { Timber.d("Internet available, sending lead") }
            .andThen(
                remoteDataSource.sendLeadData(
                    eventId, exhibitorId, accountId, staffId, deviceGuid, deviceName,
                    leadAccountId, licenseId, leadGuid, leadDateScanned
                )
            )
            .flatMap { response -> sendLeadAndScan(leadAccountId, leadDateScanned, response) }
            .compose(handleScannedLeadExceptions(leadAccountId, leadDateScanned))
    }

    /**
     * The lookup goes through getLead, so it is keyed by the current event and client as well as
     * the account ID. LeadQuestionsMapper is applied as the map function.
     */
    override fun getLeadQuestions(leadAccountId: String): Single<LeadQuestionsData> {
        return getLead(leadAccountId).map(LeadQuestionsMapper)
    }

    override fun getFilteredLeads(
        leadList: List<Lead>,
        filterBy: String,
        filterText: String
    ): Single<LeadListState> {
        // Every branch except "Name" and the fallback keeps only the first lead for each distinct
        // value, giving one entry per category. "Name" also drops leads without a last name
        // from the list.
        return when (filterBy) {
            "Rating" -> {
                // Example with empty filter text and stars "5", "5", "3": both "5" leads pass the
                // filter, distinct keeps the first of them, and the descending rating sort gives
                // "5" then "3". The filter also keeps out null or empty stars, which the !! in
                // compareByName relies on.
                Observable.fromIterable(leadList)
                    .filter { lead: Lead -> matchesStarsLead(filterText, lead) }
                    .distinct { lead: Lead -> lead.stars }
                    .toList()
            }
            "Org" -> {
                // Empty or null org values fail the filter, so the key given to distinct and the
                // Org comparison are never null.
                Observable.fromIterable(leadList)
                    .filter { lead: Lead -> matchesOrg(filterText, lead) }
                    .distinct { lead: Lead -> lead.org }
                    .toList()
            }
            "Name" -> {
                // The text can match any of ten fields. For example, "bos" keeps a lead whose city
                // is Boston even if no part of the name matches. Sorting is by last name, but the
                // section letter comes from fulln2.
                Observable.fromIterable(leadList)
                    .filter { lead: Lead -> matchesAnyField(filterText, lead) }
                    .filter { lead: Lead -> !lead.ln.isNullOrEmpty() }
                    .toList()
            }
            "State" -> {
                // Only leads with a non-empty state remain, so the State comparison never sees
                // null.
                Observable.fromIterable(leadList)
                    .filter { lead: Lead -> matchesState(filterText, lead) }
                    .distinct { lead: Lead -> lead.state }
                    .toList()
            }
            "Title" -> {
                // Only leads with a non-empty position remain, so the Title comparison never sees
                // null.
                Observable.fromIterable(leadList)
                    .filter { lead: Lead -> matchesTitle(filterText, lead) }
                    .distinct { lead: Lead -> lead.pos }
                    .toList()
            }
            else -> {
                // An unknown filterBy matches on fulln2 and passes that same filterBy on, so the
                // sort and section key also use fulln2. The filter guarantees fulln2 is non-empty
                // for the !! in the comparator.
                Observable.fromIterable(leadList)
                    .filter { lead: Lead -> matchesFullName(filterText, lead) }
                    .toList()
            }
        }
            .flatMap { filteredList -> sortAndSectionByName(filterBy, filteredList) }
    }

    /**
     * Applies the same field filters as getFilteredLeads, but without distinct and without the
     * last-name requirement. Every branch is then sorted by last name and sectioned by "Name",
     * whatever filterBy was. For example, a "Rating" query yields all matching leads ordered by
     * last name.
     */
    override fun getCategoryList(
        leadList: List<Lead>,
        filterBy: String,
        filterText: String
    ): Single<LeadListState> {
        return when (filterBy) {
            "Rating" -> {
                Observable.fromIterable(leadList)
                    .filter { lead -> matchesStarsLead(filterText, lead) }
                    .toList()
            }
            "Org" -> {
                Observable.fromIterable(leadList)
                    .filter { lead -> matchesOrg(filterText, lead) }
                    .toList()
            }
            "Name" -> {
                Observable.fromIterable(leadList)
                    .filter { lead -> matchesAnyField(filterText, lead) }
                    .toList()
            }
            "State" -> {
                Observable.fromIterable(leadList)
                    .filter { lead -> matchesState(filterText, lead) }
                    .toList()
            }
            "Title" -> {
                Observable.fromIterable(leadList)
                    .filter { lead -> matchesTitle(filterText, lead) }
                    .toList()
            }
            else -> {
                Observable.fromIterable(leadList)
                    .filter { lead -> matchesFullName(filterText, lead) }
                    .toList()
            }
        }
            .flatMap { filteredList -> sortAndSectionByName("Name", filteredList) }
    }

    /**
     * Keyed by the current event, client and account ID. getLeadFromLocal instead looks up by
     * account ID alone.
     */
    override fun getLead(leadAccountId: String): Single<Lead> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        return localDataSource.getLead(eventID, clientID, leadAccountId)
            .map { leadEntity ->
                leadEntity.transform()
            }
    }

    /**
     * Uses the same account-only lookup as getLeadEntity, which the send paths rely on.
     */
    override fun getLeadFromLocal(leadAccountId: String): Single<Lead> {
        return localDataSource.getLeadByAccountId(leadAccountId)
            .map { leadEntity -> leadEntity.transform() }
    }

    /**
     * Emits the stored server lead ID. The !! turns a lead without one into a
     * NullPointerException, delivered as the Single's error because it happens inside map.
     */
    override fun getLeadEventKey(leadAccountId: String): Single<String> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        return localDataSource.getLead(eventID, clientID, leadAccountId)
            .map { leadEntity ->
                leadEntity.leadId!!
            }
    }

    /**
     * fromCallable defers reading the questions until subscription, so a failure in that read
     * arrives as the Single's error rather than being thrown at call time.
     */
    override fun getQuestionsList(): Single<List<Question>> {
        return Single.fromCallable {
            EventScribeApplication.getAccountDetails().leadJsonObject.questions
        }
    }

    /**
     * lead.accountID!! is evaluated at call time, so a null account ID throws directly instead of
     * failing the Single. The rest of the chain writes the server lead ID into the lead, pushes
     * the profile, stores the lead synced on a true reply, and otherwise stores it unsynced,
     * queues LEAD_EDIT work and re-emits the error.
     */
    override fun updateLeadProfile(lead: Lead): Single<Boolean> {
        val leadId = internetAvailable().andThen(getLeadId(lead.accountID!!))
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.leadSettings.exhibitorId
        return leadId
            .compose(applyLeadId(lead))
            .compose(sendLeadProfileUpdate(exhibitorId))
            .compose(handleLeadProfileResponse(lead))
            .compose(handleLeadProfileExceptions(lead))
    }

    /**
     * Mutates the passed Lead, so the caller's object keeps the server ID after this step runs.
     */
    private fun applyLeadId(lead: Lead): SingleTransformer<String, Lead> {
        return SingleTransformer<String, Lead> { upstream ->
            upstream.map { leadId ->
                lead.id = leadId
                lead
            }
        }
    }

    /**
     * Uses the lazily read eventId rather than a per-call value, and sends the exhibitor ID as a
     * string.
     */
    private fun sendLeadProfileUpdate(exhibitorId: Int): SingleTransformer<Lead, Boolean> {
        return SingleTransformer<Lead, Boolean> { upstream ->
            upstream.flatMap { lead ->
                remoteDataSource.pushLeadProfile(
                    lead.id, eventId, exhibitorId.toString(), lead.fn, lead.ln, lead.pos,
                    lead.org, lead.country, lead.cell, lead.office, lead.email, lead.bio,
                    lead.lin, lead.fb, lead.twitter, lead.web, lead.city, lead.state,
                    lead.pronouns, lead.photoDeleteFlag, lead.photoURL
                )
            }
        }
    }

    /**
     * A false reply is thrown as an exception inside flatMap, so it reaches
     * handleLeadProfileExceptions and the caller never receives false. isSync is set before
     * transform2 so that the saved entity is marked synced.
     */
    private fun handleLeadProfileResponse(lead: Lead): SingleTransformer<Boolean, Boolean> {
        return SingleTransformer<Boolean, Boolean> { upstream ->
            upstream.flatMap { response ->
                if (!response) {
                    throw Exception("Unable to save Lead info to server")
                }
                lead.isSync = true
                Single.just(lead.transform2())
                    .compose(updateLeadEntity())
                    .ignoreElement()
                    .andThen(Single.just(true))
            }
        }
    }

    /**
     * The three sources are combined by LeadDetailFactory, which receives the raw stored entity.
     * If any source fails, the whole Single fails.
     */
    override fun getLeadDetails(leadAccountId: String): Single<LeadDetail> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        return Single.zip(
            localDataSource.getLead(eventID, clientID, leadAccountId),
            locationRepository.getLocations(),
            hardCodedDataSource.getDetailConfig(),
            LeadDetailFactory
        )
    }

    /**
     * Combines the hard-coded config, the registration ID stored for the current event, and the
     * scan-mode flag through LeadRetrievalContextFactory. The registration ID is keyed by the
     * event read at call time.
     */
    override fun getLicenseInfo(): Single<LeadConfigInfo> {
        val config = hardCodedDataSource.config
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        return Single.zip(
            config,
            sharedPreferenceDataSource.getGcmRegistrationId(eventID),
            sharedPreferenceDataSource.getScanMode(),
            LeadRetrievalContextFactory
        )
    }

    /**
     * Adds only a log line on success and passes the response through unchanged.
     */
    private fun logLicenseResponse(): SingleTransformer<LicenseResponse, LicenseResponse> {
        return SingleTransformer<LicenseResponse, LicenseResponse> { upstream ->
            upstream.doOnSuccess { Timber.d("License data received") }
        }
    }

    /**
     * Each response becomes an entity through mapToLicenseEntity and is emitted only after
     * addLicense completes.
     */
    private fun saveLicense(): SingleTransformer<LicenseResponse, LeadRetrievalLicenseEntity> {
        return SingleTransformer<LicenseResponse, LeadRetrievalLicenseEntity> { upstream ->
            upstream.map { licenseResponse -> mapToLicenseEntity(licenseResponse) }
                .flatMap { licenseEntity -> saveLicenseAndEmit(licenseEntity) }
        }
    }

    // Converts the stored license into the domain model
    private fun mapLicenseData(): SingleTransformer<LeadRetrievalLicenseEntity, LeadIdHolder> {
        return SingleTransformer<LeadRetrievalLicenseEntity, LeadIdHolder> { upstream ->
            upstream.map { licenseEntity -> licenseEntity.transform() }
        }
    }

    /**
     * Emits the same entity instance once the store completes. If addLicense fails, the error
     * replaces the entity.
     */
    private fun saveLicenseAndEmit(entity: LeadRetrievalLicenseEntity): Single<LeadRetrievalLicenseEntity> {
        return localDataSource.addLicense(entity)
            .andThen(Single.just(entity))
    }

    /**
     * Returns the store's Completable unchanged, for chains that re-emit their own value after the
     * save, as saveLicenseLocal does.
     */
    private fun saveLicenseCompletable(entity: LeadRetrievalLicenseEntity): Completable {
        return localDataSource.addLicense(entity)
    }

    /**
     * Inside with(it), the bare names would refer to the entity's own properties, so
     * this@LeadRepositoryImpl selects the repository's lazy IDs. Only licenseId comes from the
     * response.
     */
    private fun mapToLicenseEntity(responseBody: LicenseResponse): LeadRetrievalLicenseEntity {
        val license = LeadRetrievalLicenseEntity().also {
            with(it) {
                accountId = this@LeadRepositoryImpl.accountId
                eventId = this@LeadRepositoryImpl.eventId
                clientId = this@LeadRepositoryImpl.clientId
                licenseId = responseBody.licenseId
            }
        }
        return license
    }

    /**
     * Order matters: the response entity is saved first, and the local lookup is subscribed only
     * after that save completes. toString() always yields a non-null String, so on this path
     * applyScanDetails takes its branch that sets the lead ID and marks the entity synced. The
     * model is then re-read from storage rather than built from the entity in hand.
     */
    private fun sendLeadAndScan(
        leadAccountId: Int,
        leadDateScanned: String,
        response: RemoteLeadEntity
    ): Single<LeadDomainModel> {
        return saveRemoteLead(response)
            .andThen(getScannedLeadEntity(leadAccountId))
            .compose(applyScanDetails(leadDateScanned, response.leadId.toString()))
            .compose(updateLeadEntity())
            .ignoreElement()
            .andThen(getScannedLead(leadAccountId))
    }

    /**
     * fromAction defers saveToDatabase until subscription. An exception it throws becomes the
     * Completable's error, which is logged and then passed on, so sendLeadAndScan stops there.
     */
    private fun saveRemoteLead(remoteLeadEntity: RemoteLeadEntity): Completable {
        return Completable.fromAction { remoteLeadEntity.saveToDatabase() }
            .doOnComplete { Timber.d("Remote lead saved") }
            .doOnError { e: Throwable ->
                Timber.d("Error saving lead: ${e.message}")
            }
    }

    /**
     * The scan date is always overwritten. With a null leadId, both the stored lead ID and the
     * sync flag are left as they were, which the error path relies on before markNotSynced clears
     * the flag.
     */
    private fun applyScanDetails(leadDateScanned: String, leadId: String?): SingleTransformer<LeadEntity, LeadEntity> {
        return SingleTransformer<LeadEntity, LeadEntity> { upstream ->
            upstream.map { leadEntity ->
                leadEntity.dateScanned = leadDateScanned
                if (leadId != null) {
                    leadEntity.leadId = leadId
                    // The server took the push, so the lead is synced.
                    leadEntity.sync = true
                }
                leadEntity
            }
        }
    }

    /**
     * Sets the sync flag false in place and re-emits the same entity.
     */
    private fun markNotSynced(): SingleTransformer<LeadEntity, LeadEntity> {
        return SingleTransformer<LeadEntity, LeadEntity> { upstream ->
            upstream.map { leadEntity ->
                leadEntity.sync = false
                leadEntity
            }
        }
    }

    /**
     * A write-through step: the entity is emitted only after saveLead completes, so later steps in
     * the chain see stored data.
     */
    private fun updateLeadEntity(): SingleTransformer<LeadEntity, LeadEntity> {
        return SingleTransformer<LeadEntity, LeadEntity> { upstream ->
            upstream.flatMap { leadEntity ->
                localDataSource.saveLead(leadEntity)
                    .andThen(Single.just(leadEntity))
            }
        }
    }

    /**
     * Example: offline, sendLead fails with NoInternetException. The lead is saved with its scan
     * date and marked unsynced, SCANNED_LEAD work is queued, and the caller receives the stored
     * lead as if the send had succeeded. NoLeadIdException is handled the same way. Any other
     * error is still saved and queued, but then re-emitted. If the lookup, save or scheduling
     * fails, that error is emitted instead.
     */
    private fun handleScannedLeadExceptions(
        leadAccountId: Int,
        leadDateScanned: String
    ): SingleTransformer<LeadDomainModel, LeadDomainModel> {
        return SingleTransformer<LeadDomainModel, LeadDomainModel> { upstream ->
            upstream.onErrorResumeNext { throwable ->
                val databaseScheduleError = getScannedLeadEntity(leadAccountId)
                    .compose(applyScanDetails(leadDateScanned, null))
                    .compose(markNotSynced())
                    .compose(updateLeadEntity())
                    .ignoreElement()
                    .andThen(scheduleSyncWork(LeadSyncWorker.LeadSyncWorkerType.SCANNED_LEAD))
                databaseScheduleError.andThen(
                    if (throwable !is NoInternetException && throwable !is NoLeadIdException) {
                        Timber.d("throwing exception " + throwable.message + " to display in the activity")
                        Single.error(throwable)
                    } else {
                        getScannedLead(leadAccountId)
                    }
                )
            }
        }
    }

    /**
     * The log and the remote call run once for each lead ID emitted upstream. The call's response
     * body is passed on unread.
     */
    private fun sendQuestionsRequest(
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        answerJson: String,
        deviceGuid: String
    ): SingleTransformer<String, ResponseBody> {
        return SingleTransformer<String, ResponseBody> { upstream ->
            upstream.flatMap { leadId ->
                Timber.d("Sending Lead questions to server")
                remoteDataSource.sendQuestionsAnswers(leadId, eventId, exhibitorId, staffId, answerJson, deviceGuid)
            }
        }
    }

    /**
     * string() reads the whole OkHttp body, which can be consumed only once. A body without the
     * fixed marker text throws inside flatMap and reaches the exceptions transformer. With the
     * marker, the answers are stored as synced before true is emitted.
     */
    private fun handleQuestionsResponse(leadAccountId: String, answerJson: String): SingleTransformer<ResponseBody, Boolean> {
        return SingleTransformer<ResponseBody, Boolean> { upstream ->
            upstream.flatMap { response ->
                if (!response.string().contains("Quillborne")) {
                    Timber.d("Failed to send questions to server")
                    throw Exception("Unable to send Lead questions to server")
                }
                Timber.d("Questions Successfully sent to server")
                updateQuestionsLocally(leadAccountId, answerJson, true)
                    .andThen(Single.just(true))
            }
        }
    }

    /**
     * Steps run in order: store unsynced, queue QUESTIONS work, then rethrow the original error
     * through fromCallable so the caller still sees the failure. If the local update fails, no
     * work is queued and that error is emitted instead.
     */
    private fun handleQuestionsExceptions(leadAccountId: String, answerJson: String): SingleTransformer<Boolean, Boolean> {
        return SingleTransformer<Boolean, Boolean> { upstream ->
            upstream.onErrorResumeNext { throwable ->
                Timber.d("handleLeadQuestionsExceptions")
                updateQuestionsLocally(leadAccountId, answerJson, false)
                    .andThen(scheduleSyncWork(LeadSyncWorker.LeadSyncWorkerType.QUESTIONS))
                    .andThen(Single.fromCallable<Boolean> { throw throwable })
            }
        }
    }

    /**
     * The isSynced flag is stored with the answers. The log line appears only when the update
     * completes.
     */
    private fun updateQuestionsLocally(leadAccountId: String, answerJson: String, isSynced: Boolean): Completable {
        return localDataSource.updateAnswers(leadAccountId, answerJson, isSynced)
            .doOnComplete { Timber.d("Questions saved (synced: $isSynced) to local database") }
    }

    /**
     * The same request step as sendQuestionsRequest, calling updateNotes with the note text.
     */
    private fun sendNotesRequest(
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        notes: String,
        deviceGuid: String
    ): SingleTransformer<String, ResponseBody> {
        return SingleTransformer<String, ResponseBody> { upstream ->
            upstream.flatMap { leadId ->
                Timber.d("Sending Lead Notes to server")
                remoteDataSource.updateNotes(leadId, eventId, exhibitorId, staffId, notes, deviceGuid)
            }
        }
    }

    /**
     * The same marker check as handleQuestionsResponse. On a match the notes are stored as synced
     * and true is emitted.
     */
    private fun handleNotesResponse(leadAccountId: String, notes: String): SingleTransformer<ResponseBody, Boolean> {
        return SingleTransformer<ResponseBody, Boolean> { upstream ->
            upstream.flatMap { response ->
                if (!response.string().contains("Quillborne")) {
                    Timber.d("Failed to send Notes to server")
                    throw Exception("Unable to save Lead Notes to server")
                }
                Timber.d("Notes Successfully sent to server")
                updateNotesLocally(leadAccountId, notes, true)
                    .andThen(Single.just(true))
            }
        }
    }

    /**
     * Stores the notes unsynced, queues NOTES work, then re-emits the original error. The order
     * and failure behavior are the same as handleQuestionsExceptions.
     */
    private fun handleNotesExceptions(leadAccountId: String, notes: String): SingleTransformer<Boolean, Boolean> {
        return SingleTransformer<Boolean, Boolean> { upstream ->
            upstream.onErrorResumeNext { throwable ->
                Timber.d("handleLeadNotesExceptions")
                updateNotesLocally(leadAccountId, notes, false)
                    .andThen(scheduleSyncWork(LeadSyncWorker.LeadSyncWorkerType.NOTES))
                    .andThen(Single.fromCallable<Boolean> { throw throwable })
            }
        }
    }

    /**
     * The isSynced flag is saved with the notes. The log line appears only on completion.
     */
    private fun updateNotesLocally(leadAccountId: String, notes: String, isSynced: Boolean): Completable {
        return localDataSource.updateNotes(leadAccountId, notes, isSynced)
            .doOnComplete { Timber.d("Notes saved (synced: $isSynced) to local database") }
    }

    /**
     * The same request step as sendQuestionsRequest, passing the integer rating to saveRatings.
     */
    private fun sendRatingRequest(
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        ratings: Int,
        deviceGuid: String
    ): SingleTransformer<String, ResponseBody> {
        return SingleTransformer<String, ResponseBody> { upstream ->
            upstream.flatMap { leadId ->
                Timber.d("Sending Lead Rating to server")
                remoteDataSource.saveRatings(leadId, eventId, exhibitorId, staffId, ratings, deviceGuid)
            }
        }
    }

    /**
     * The same marker check as handleQuestionsResponse. On a match the rating is stored as synced.
     */
    private fun handleRatingResponse(leadAccountId: String, ratings: Int): SingleTransformer<ResponseBody, Boolean> {
        return SingleTransformer<ResponseBody, Boolean> { upstream ->
            upstream.flatMap { response ->
                if (!response.string().contains("Quillborne")) {
                    Timber.d("Failed to send Rating to server")
                    throw Exception("Unable to save Lead Rating to server")
                }
                Timber.d("Rating Successfully sent to server")
                updateRatingLocally(leadAccountId, ratings, true)
                    .andThen(Single.just(true))
            }
        }
    }

    /**
     * Stores the rating unsynced, queues RATING work, then re-emits the original error.
     */
    private fun handleRatingExceptions(leadAccountId: String, ratings: Int): SingleTransformer<Boolean, Boolean> {
        return SingleTransformer<Boolean, Boolean> { upstream ->
            upstream.onErrorResumeNext { throwable ->
                Timber.d("handleLeadRatingExceptions")
                updateRatingLocally(leadAccountId, ratings, false)
                    .andThen(scheduleSyncWork(LeadSyncWorker.LeadSyncWorkerType.RATING))
                    .andThen(Single.fromCallable<Boolean> { throw throwable })
            }
        }
    }

    /**
     * The isSynced flag is saved with the rating. The log line appears only on completion.
     */
    private fun updateRatingLocally(leadAccountId: String, ratings: Int, isSynced: Boolean): Completable {
        return localDataSource.updateRating(leadAccountId, ratings, isSynced)
            .doOnComplete { Timber.d("Rating saved (synced: $isSynced) to local database") }
    }

    /**
     * The same request step as sendQuestionsRequest, passing the tag string to updateTags.
     */
    private fun sendTagsRequest(
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        actionTags: String,
        deviceGuid: String
    ): SingleTransformer<String, ResponseBody> {
        return SingleTransformer<String, ResponseBody> { upstream ->
            upstream.flatMap { leadId ->
                Timber.d("Sending Lead Tags to server")
                remoteDataSource.updateTags(leadId, eventId, exhibitorId, staffId, actionTags, deviceGuid)
            }
        }
    }

    /**
     * The same marker check as handleQuestionsResponse. On a match the tags are stored as synced.
     */
    private fun handleActionTagsResponse(leadAccountId: String, actionTags: String): SingleTransformer<ResponseBody, Boolean> {
        return SingleTransformer<ResponseBody, Boolean> { upstream ->
            upstream.flatMap { response ->
                if (!response.string().contains("Quillborne")) {
                    Timber.d("Failed to send Action Tags to server")
                    throw Exception("Unable to save Lead Action Tags to server")
                }
                Timber.d("Action Tags Successfully sent to server")
                updateTagsLocally(leadAccountId, actionTags, true)
                    .andThen(Single.just(true))
            }
        }
    }

    /**
     * Stores the tags unsynced, queues TAGS work, then re-emits the original error.
     */
    private fun handleActionTagsResponseExceptions(leadAccountId: String, tags: String): SingleTransformer<Boolean, Boolean> {
        return SingleTransformer<Boolean, Boolean> { upstream ->
            upstream.onErrorResumeNext { throwable ->
                Timber.d("handleLeadActionTagsExceptions")
                updateTagsLocally(leadAccountId, tags, false)
                    .andThen(scheduleSyncWork(LeadSyncWorker.LeadSyncWorkerType.TAGS))
                    .andThen(Single.fromCallable<Boolean> { throw throwable })
            }
        }
    }

    /**
     * The isSynced flag is saved with the tags. The log line appears only on completion.
     */
    private fun updateTagsLocally(leadAccountId: String, tags: String, isSynced: Boolean): Completable {
        return localDataSource.updateTags(leadAccountId, tags, isSynced)
            .doOnComplete { Timber.d("Tags saved (synced: $isSynced) to local database") }
    }

    /**
     * Resets isSync on the caller's Lead to false. This also covers the case where
     * handleLeadProfileResponse had already set it true before its local save failed. The unsynced
     * entity is stored, LEAD_EDIT work is queued, and the error is re-emitted.
     */
    private fun handleLeadProfileExceptions(lead: Lead): SingleTransformer<Boolean, Boolean> {
        return SingleTransformer<Boolean, Boolean> { upstream ->
            upstream.onErrorResumeNext { throwable ->
                Timber.d("handleLeadProfileExceptions")
                lead.isSync = false

                Single.just(lead.transform2())
                    .compose(updateLeadEntity())
                    .ignoreElement()
                    .andThen(scheduleSyncWork(LeadSyncWorker.LeadSyncWorkerType.LEAD_EDIT))
                    .andThen(Single.fromCallable<Boolean> { throw throwable })
            }
        }
    }

    /**
     * The change waits, stored unsynced, for the sync worker of that name (the name the app's
     * pending-sync checks look for).
     */
    private fun scheduleSyncWork(type: LeadSyncWorker.LeadSyncWorkerType): Completable {
        // fromAction runs the enqueue only at subscription, so in every chain here the job is
        // queued only after the preceding local save completes. The tag is the enum constant's
        // name, so TAGS gives "TAGS".
        return Completable.fromAction {
            val tag = type.name
            LeadSyncWorker.enqueue(tag)
            Timber.d("Work queued for $tag")
        }
    }

    /**
     * Looks up by account ID alone. A failed lookup is logged and passed on unchanged.
     */
    private fun getLeadEntity(leadAccountId: String): Single<LeadEntity> {
        return localDataSource.getLeadByAccountId(leadAccountId)
            .doOnSuccess { Timber.d("Found lead entity") }
            .doOnError { Timber.d("Unable to find lead entity") }
    }

    /**
     * Example: the stored entity exists but has a null leadId. The map below throws
     * NoLeadIdException, and in the send paths the exceptions transformer then stores the change
     * unsynced and queues its sync work.
     */
    private fun getLeadId(leadAccountId: String): Single<String> {
        return getLeadEntity(leadAccountId)
            .compose(getLeadIdFromLocallyOrServer())
    }

    /**
     * Only the stored server ID is used; this step makes no server request of its own.
     */
    private fun getLeadIdFromLocallyOrServer(): SingleTransformer<LeadEntity, String> {
        return SingleTransformer<LeadEntity, String> { upstream ->
            upstream.map { leadEntity -> leadEntity.leadId ?: throw NoLeadIdException() }
        }
    }

    /**
     * Pairs the integer account ID with the transformed entity, whether that entity was stored or
     * built from an app user.
     */
    private fun getScannedLead(leadAccountId: Int): Single<LeadDomainModel> {
        return getScannedLeadEntity(leadAccountId)
            .map { leadEntity -> LeadDomainModel(leadAccountId, leadEntity.transform()) }
            .doOnSuccess { Timber.d("Scanned lead mapped to model") }
            .doOnError { Timber.d("Unable to map scanned lead to model") }
    }

    /**
     * Any error from the stored-lead lookup, not only a missing row, switches to building the
     * entity from the app user.
     */
    private fun getScannedLeadEntity(leadAccountId: Int): Single<LeadEntity> {
        return getLeadEntity(leadAccountId.toString())
            .onErrorResumeNext { e -> fallbackToAppUserLead(leadAccountId, e) }
            .doOnSuccess { Timber.d("Found Scanned Lead") }
            .doOnError { Timber.d("Unable to find Scanned Lead") }
    }

    // The lead is not stored yet, so it is built from the matching app user
    private fun fallbackToAppUserLead(leadAccountId: Int, e: Throwable): Single<LeadEntity> {
        val eventID = EventScribeApplication.getAppInfo().eventID!!
        val clientID = EventScribeApplication.getAppInfo().clientID!!
        return appUsersRepository.getAppUser(leadAccountId.toString(), eventID, clientID)
            .doOnSuccess { Timber.d("Found app user for leadAccountId") }
            .doOnError { Timber.d("No app user for leadAccountId") }
            .map(AppUser::toLeadEntity)
    }

    /**
     * Sorts with compareByName, then zips the sectioned leads, the section headers and
     * hardCodedDataSource.leads into the LeadListState. The third value fills the categories. All
     * three must succeed for the state to be emitted.
     */
    private fun sortAndSectionByName(filterByName: String, leads: List<Lead>): Single<LeadListState> {
        return Observable.fromIterable(leads)
            .sorted { lead1, lead2 -> compareByName(filterByName, lead1, lead2) }
            .toList()
            .flatMap { sortedList ->
                Single.zip(
                    buildSectionedLeads(sortedList, filterByName),
                    buildSectionHeaders(sortedList, filterByName),
                    hardCodedDataSource.leads,
                    Function3 { sections, headers, categories -> LeadListState(sortedList, sections, headers, filterByName, categories) }
                )
            }
    }

    /**
     * Null or empty src is false. An empty target matches any non-empty src. For example,
     * ("Boston", "bos") is true, (null, "") is false and ("", "") is false.
     */
    private fun containsIgnoreCase(src: String?, target: String): Boolean {
        return !src.isNullOrEmpty() && src.contains(target, ignoreCase = true)
    }

    /**
     * A plain substring match on the stars text, so "5" matches any stars value that contains a 5.
     */
    private fun matchesStarsLead(userInput: String, lead: Lead): Boolean {
        return containsIgnoreCase(lead.stars, userInput)
    }

    /**
     * Checks ten fields: first name, last name, suffix, org, position, credentials, city, state,
     * country and bio. fulln2 is not among them.
     */
    private fun matchesAnyField(userInput: String, lead: Lead): Boolean {
        return containsIgnoreCase(lead.fn, userInput) ||
            containsIgnoreCase(lead.ln, userInput) ||
            containsIgnoreCase(lead.suff, userInput) ||
            containsIgnoreCase(lead.org, userInput) ||
            containsIgnoreCase(lead.pos, userInput) ||
            containsIgnoreCase(lead.cred, userInput) ||
            containsIgnoreCase(lead.city, userInput) ||
            containsIgnoreCase(lead.state, userInput) ||
            containsIgnoreCase(lead.country, userInput) ||
            containsIgnoreCase(lead.bio, userInput)
    }

    /**
     * The text may match any part of fulln2, not just its start.
     */
    private fun matchesFullName(userInput: String, lead: Lead): Boolean {
        return containsIgnoreCase(lead.fulln2, userInput)
    }

    private fun matchesTitle(userInput: String, lead: Lead): Boolean {
        return containsIgnoreCase(lead.pos, userInput)
    }

    private fun matchesState(userInput: String, lead: Lead): Boolean {
        return containsIgnoreCase(lead.state, userInput)
    }

    private fun matchesOrg(userInput: String, lead: Lead): Boolean {
        return containsIgnoreCase(lead.org, userInput)
    }

    /**
     * Example: sorted keys A, A, B give headers (A, 0) and (B, 2). previousLetter starts as "", so
     * a first key of "A" or null still opens a header. Two null keys in a row compare equal, so
     * they share one header.
     */
    private fun buildSectionHeaders(sortedList: List<Lead>, sortBy: String): Single<List<SectionHeader>> {
        val sections = ArrayList<SectionHeader>()

        var previousLetter: String? = ""
        for (i in sortedList.indices) {
            val sectionName: String? = getSectionKey(sortedList[i], sortBy)
            // A new header starts whenever the section key changes
            if (!previousLetter.equals(sectionName, ignoreCase = true)) {
                sections.add(SectionHeader(sectionName, i))
                previousLetter = sectionName
            }
        }

        return Single.just(sections)
    }

    /**
     * Groups the leads with the same key function as buildSectionHeaders, and returns the
     * sectionizer's sections list.
     */
    private fun buildSectionedLeads(sortedList: List<Lead>, sortBy: String): Single<List<SectionHeader>> {
        val genericSectionizer = GenericSectionizer(sortedList) { item ->
            getSectionKey(item, sortBy)
        }

        return Single.just(genericSectionizer.sections)
    }

    // Ratings are ordered from highest to lowest
    private fun compareByName(sortBy: String, lead1: Lead, lead2: Lead): Int {
        return when (sortBy) {
            "Rating" -> lead2.stars!!.compareTo(lead1.stars!!)
            "Org" -> lead1.org!!.compareTo(lead2.org!!)
            "Name" -> (lead1.ln ?: "").compareTo(lead2.ln ?: "", ignoreCase = true)
            "State" -> lead1.state!!.compareTo(lead2.state!!)
            "Title" -> lead1.pos!!.compareTo(lead2.pos!!)
            else -> lead1.fulln2!!.compareTo(lead2.fulln2!!)
        }
    }

    /**
     * "Name" takes its key from fulln2 even though that sort orders by last name, so header
     * letters can repeat out of order.
     */
    private fun getSectionKey(item: Lead, sortBy: String): String? {
        val key = when (sortBy) {
            "Rating" -> item.stars
            "Org" -> item.org
            "Name" -> item.fulln2
            "State" -> item.state
            "Title" -> item.pos
            else -> item.fulln2
        }

        // The key must be null or non-empty, because substring(0, 1) throws on an empty string.
        // For example, "acme" gives "A" and "4.5" gives "4", while null gives null.
        return key?.substring(0, 1)?.uppercase()
    }

    /**
     * The entry points of the repository's stream helpers (the transformer and mapper classes of
     * this package): each runs one step of the chains above for the given repository.
     */
    companion object {
        /**
         * Turns the error into Single.error and runs it through the rating exception path, so the
         * rating is stored unsynced, RATING work is queued, and the error is re-emitted.
         */
        @JvmStatic
        fun onAccountIdError(repository: LeadRepositoryImpl, leadAccountId: String, ratings: Int, error: Throwable): Single<Boolean> =
            Single.error<Boolean>(error).compose(repository.handleRatingExceptions(leadAccountId, ratings))

        /**
         * Runs the scanned-lead recovery for an existing error. An offline or missing-lead-ID
         * error yields the stored lead, and any other error is re-emitted after the save and
         * queueing.
         */
        @JvmStatic
        fun onDateScannedError(repository: LeadRepositoryImpl, leadAccountId: Int, leadDateScanned: String, error: Throwable): Single<LeadDomainModel> =
            Single.error<LeadDomainModel>(error).compose(repository.handleScannedLeadExceptions(leadAccountId, leadDateScanned))

        /**
         * Runs the profile recovery: the lead is stored unsynced, LEAD_EDIT work is queued, and
         * the error is re-emitted.
         */
        @JvmStatic
        fun onLeadRequestError(lead: Lead, repository: LeadRepositoryImpl, error: Throwable): Single<Boolean> =
            Single.error<Boolean>(error).compose(repository.handleLeadProfileExceptions(lead))

        /**
         * Checks an already received body for the marker and stores the tags as synced on a match.
         */
        @JvmStatic
        fun handleActionTagsResponse(repository: LeadRepositoryImpl, leadAccountId: String, actionTags: String, response: ResponseBody): Single<Boolean> =
            Single.just(response).compose(repository.handleActionTagsResponse(leadAccountId, actionTags))

        /**
         * Stores the tags unsynced, queues TAGS work and re-emits the given error.
         */
        @JvmStatic
        fun handleActionTagsExceptions(repository: LeadRepositoryImpl, leadAccountId: String, tags: String, error: Throwable): Single<Boolean> =
            Single.error<Boolean>(error).compose(repository.handleActionTagsResponseExceptions(leadAccountId, tags))

        /**
         * Checks an already received body for the marker and stores the answers as synced on a
         * match.
         */
        @JvmStatic
        fun handleQuestionsResponse(repository: LeadRepositoryImpl, leadAccountId: String, answerJson: String, response: ResponseBody): Single<Boolean> =
            Single.just(response).compose(repository.handleQuestionsResponse(leadAccountId, answerJson))

        /**
         * Stores the answers unsynced, queues QUESTIONS work and re-emits the given error.
         */
        @JvmStatic
        fun handleQuestionsExceptions(repository: LeadRepositoryImpl, leadAccountId: String, answerJson: String, error: Throwable): Single<Boolean> =
            Single.error<Boolean>(error).compose(repository.handleQuestionsExceptions(leadAccountId, answerJson))

        /**
         * Checks an already received body for the marker and stores the notes as synced on a
         * match.
         */
        @JvmStatic
        fun handleNotesResponse(repository: LeadRepositoryImpl, leadAccountId: String, notes: String, response: ResponseBody): Single<Boolean> =
            Single.just(response).compose(repository.handleNotesResponse(leadAccountId, notes))

        /**
         * Stores the notes unsynced, queues NOTES work and re-emits the given error.
         */
        @JvmStatic
        fun handleNotesExceptions(repository: LeadRepositoryImpl, leadAccountId: String, notes: String, error: Throwable): Single<Boolean> =
            Single.error<Boolean>(error).compose(repository.handleNotesExceptions(leadAccountId, notes))

        /**
         * Checks an already received body for the marker and stores the rating as synced on a
         * match.
         */
        @JvmStatic
        fun handleRatingResponse(repository: LeadRepositoryImpl, leadAccountId: String, ratings: Int, response: ResponseBody): Single<Boolean> =
            Single.just(response).compose(repository.handleRatingResponse(leadAccountId, ratings))

        /**
         * The !! on eventId and deviceGuid runs at call time, so a null throws before any Single
         * is returned. No connectivity check is made on this path.
         */
        @JvmStatic
        fun sendQuestionsRequest(repository: LeadRepositoryImpl, eventId: String?, exhibitorId: Int, staffId: Int, answerJson: String, deviceGuid: String?, leadId: String): Single<ResponseBody> =
            Single.just(leadId).compose(repository.sendQuestionsRequest(eventId!!, exhibitorId, staffId, answerJson, deviceGuid!!))

        /**
         * The same call-time null rule as sendQuestionsRequest, for notes.
         */
        @JvmStatic
        fun sendNotesRequest(repository: LeadRepositoryImpl, eventId: String?, exhibitorId: Int, staffId: Int, notes: String, deviceGuid: String?, leadId: String): Single<ResponseBody> =
            Single.just(leadId).compose(repository.sendNotesRequest(eventId!!, exhibitorId, staffId, notes, deviceGuid!!))

        /**
         * The same call-time null rule as sendQuestionsRequest, for the rating.
         */
        @JvmStatic
        fun sendRatingRequest(repository: LeadRepositoryImpl, eventId: String?, exhibitorId: Int, staffId: Int, ratings: Int, deviceGuid: String?, leadId: String): Single<ResponseBody> =
            Single.just(leadId).compose(repository.sendRatingRequest(eventId!!, exhibitorId, staffId, ratings, deviceGuid!!))

        /**
         * The same call-time null rule as sendQuestionsRequest, for tags.
         */
        @JvmStatic
        fun sendTagsRequest(repository: LeadRepositoryImpl, eventId: String?, exhibitorId: Int, staffId: Int, actionTags: String, deviceGuid: String?, leadId: String): Single<ResponseBody> =
            Single.just(leadId).compose(repository.sendTagsRequest(eventId!!, exhibitorId, staffId, actionTags, deviceGuid!!))

        /**
         * Pushes the lead as given, without looking up or applying its server ID first.
         */
        @JvmStatic
        fun sendLeadToServerRequest(repository: LeadRepositoryImpl, exhibitorId: Int, lead: Lead): Single<Boolean> =
            Single.just(lead).compose(repository.sendLeadProfileUpdate(exhibitorId))

        /**
         * Calls the remote source directly, with no connectivity check or local save. Both IDs are
         * parsed with toInt() at call time, so a value such as "12a" throws NumberFormatException
         * before any Single exists.
         */
        @JvmStatic
        fun sendLeadDataRequest(
            repository: LeadRepositoryImpl, eventId: String?, exhibitorId: Int, accountId: String?, staffId: Int,
            deviceGuid: String?, deviceName: String, leadAccountId: String, leadGuid: String, leadDateScanned: String,
            licenseId: String
        ): Single<RemoteLeadEntity> =
            repository.remoteDataSource.sendLeadData(
                eventId!!, exhibitorId, accountId!!, staffId, deviceGuid!!, deviceName,
                leadAccountId.toInt(), licenseId.toInt(), leadGuid, leadDateScanned
            )

        /**
         * A false reply becomes an error here. A true reply stores the lead as synced.
         */
        @JvmStatic
        fun handleLeadProfileResponse(repository: LeadRepositoryImpl, lead: Lead, response: Boolean): Single<Boolean> =
            Single.just(response).compose(repository.handleLeadProfileResponse(lead))

        /**
         * Saves the entity and re-emits it once the save completes.
         */
        @JvmStatic
        fun saveLocalLeadEntity(repository: LeadRepositoryImpl, leadEntity: LeadEntity): Single<LeadEntity> =
            Single.just(leadEntity).compose(repository.updateLeadEntity())

        /**
         * Uses the repository's lazy IDs together with the response's licenseId.
         */
        @JvmStatic
        fun mapToLicenseEntity(repository: LeadRepositoryImpl, response: LicenseResponse): LeadRetrievalLicenseEntity =
            repository.mapToLicenseEntity(response)

        /**
         * Emits the entity only after addLicense completes.
         */
        @JvmStatic
        fun saveLicenseAndEmit(repository: LeadRepositoryImpl, entity: LeadRetrievalLicenseEntity): Single<LeadRetrievalLicenseEntity> =
            repository.saveLicenseAndEmit(entity)

        /**
         * Returns addLicense's Completable without re-emitting the entity.
         */
        @JvmStatic
        fun saveLicenseCompletable(repository: LeadRepositoryImpl, entity: LeadRetrievalLicenseEntity): Completable =
            repository.saveLicenseCompletable(entity)

        /**
         * filterIsInstance drops elements that are not Leads, so a list holding one Lead and one
         * String is sorted as a single lead.
         */
        @JvmStatic
        fun sortAndSectionByName(repository: LeadRepositoryImpl, filterBy: String, leads: List<*>): Single<LeadListState> =
            repository.sortAndSectionByName(filterBy, leads.filterIsInstance<Lead>())

        /**
         * Produces the same result as sortAndSectionByName. The categories in the state come from
         * hardCodedDataSource.leads.
         */
        @JvmStatic
        fun buildSectionsWithHeaders(repository: LeadRepositoryImpl, filterBy: String, categories: Map<*, *>, leads: List<*>): Single<LeadListState> =
            repository.sortAndSectionByName(filterBy, leads.filterIsInstance<Lead>())

        /**
         * The ordering depends only on sortBy. Each of the three comparators here delegates to
         * compareByName unchanged.
         */
        @JvmStatic
        fun compareByName(repository: LeadRepositoryImpl, sortBy: String, lead1: Lead, lead2: Lead): Int =
            repository.compareByName(sortBy, lead1, lead2)

        /**
         * With sortBy "Name" this orders leads by last name, ignoring case.
         */
        @JvmStatic
        fun compareByLastName(repository: LeadRepositoryImpl, sortBy: String, lead1: Lead, lead2: Lead): Int =
            repository.compareByName(sortBy, lead1, lead2)

        /**
         * With sortBy "Org" this orders leads by org, case-sensitively.
         */
        @JvmStatic
        fun compareByCompany(repository: LeadRepositoryImpl, sortBy: String, lead1: Lead, lead2: Lead): Int =
            repository.compareByName(sortBy, lead1, lead2)
    }
}
