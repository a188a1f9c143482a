/*
 * Declares what the lead screens' use cases ask of lead retrieval; LeadEditUseCase,
 * LeadQuestionsUseCase, LeadQuestionsSaveUseCase and ScanLeadRatingUseCase each forward to one
 * method here. DataModule backs it with LeadRepositoryImpl over the local and remote lead sources,
 * scan preferences, the hard-coded data, and the app-users and location repositories. Every result
 * is a Single except saveLeadListLocally, which is a Completable.
 */
package com.velnevio.mydefaultpname.core.domain.repository.lead

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadConfigInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDetail
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Lead retrieval operations: the device licence, the lead list and its filters, and each change to
 * a lead, sent to the server and kept in the local store.
 */
interface LeadRepository {
    val syncedFlag: Single<Boolean>
    /**
     * setSyncedFlag answers with a Boolean Single rather than just completing.
     */
    fun setSyncedFlag(isSynced: Boolean): Single<Boolean>
    /**
     * All four licence calls answer with a LeadIdHolder; getLocalLicenseData is the only one that
     * takes no device guid and name.
     */
    fun getRemoteLicenseData(deviceGuid: String, deviceName: String): Single<LeadIdHolder>
    fun getLocalLicenseData(): Single<LeadIdHolder>
    fun saveLicenseLocal(deviceGuid: String, deviceName: String): Single<LeadIdHolder>
    fun relinquishLicense(deviceGuid: String, deviceName: String): Single<LeadIdHolder>
    /**
     * fetchLeadList gives the server's raw response, while fetchAndSyncLeads gives a
     * LeadListState.
     */
    fun fetchLeadList(): Single<LeadListResponse>
    fun fetchAndSyncLeads(): Single<LeadListState>
    fun updateLeadLocally(lead: Lead): Single<Boolean>
    fun saveLeadListLocally(leadListEntity: List<LeadEntity>): Completable
    /**
     * Each send takes the lead account id as a String, as LeadLocalDataSource's update methods do.
     */
    fun sendLeadTags(leadAccountId: String, actionTags: String): Single<Boolean>
    fun sendLeadQuestions(leadAccountId: String, answerJson: String): Single<Boolean>
    fun sendLeadNotes(leadAccountId: String, notes: String): Single<Boolean>
    fun sendLeadRating(leadAccountId: String, ratings: Int): Single<Boolean>
    /**
     * Takes deviceName where LeadRemoteDataSource.sendLeadData takes deviceType, and answers with
     * a LeadDomainModel rather than the remote entity.
     */
    fun sendLead(
        eventId: String, exhibitorId: Int, accountId: String, staffId: Int, deviceGuid: String,
        deviceName: String, leadAccountId: Int, licenseId: Int, leadGuid: String, leadDateScanned: String
    ): Single<LeadDomainModel>
    fun getLeadQuestions(leadAccountId: String): Single<LeadQuestionsData>
    /**
     * getFilteredLeads and getCategoryList take the same list, filter key and text, but each
     * yields its own LeadListState.
     */
    fun getFilteredLeads(leadList: List<Lead>, filterBy: String, filterText: String): Single<LeadListState>
    fun getCategoryList(leadList: List<Lead>, filterBy: String, filterText: String): Single<LeadListState>
    fun getLead(leadAccountId: String): Single<Lead>
    fun getLeadFromLocal(leadAccountId: String): Single<Lead>
    fun getLeadEventKey(leadAccountId: String): Single<String>
    fun getQuestionsList(): Single<List<Question>>
    fun updateLeadProfile(lead: Lead): Single<Boolean>
    fun getLeadDetails(leadAccountId: String): Single<LeadDetail>
    fun getLicenseInfo(): Single<LeadConfigInfo>
}
