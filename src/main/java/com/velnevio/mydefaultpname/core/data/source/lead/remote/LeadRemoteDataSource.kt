/*
 * Declares the lead-retrieval server calls, each returned as a Single for the caller to subscribe.
 * Most calls name the event, exhibitor, staff member and device guid. The four edit calls return a
 * raw ResponseBody for the caller to read, while pushLeadProfile reports a Boolean.
 */
package com.velnevio.mydefaultpname.core.data.source.lead.remote

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/** The lead-retrieval server: leads, their edits and the device's licence. */
interface LeadRemoteDataSource {
    /**
     * deviceType here is what LeadRepository.sendLead calls deviceName. leadAccountId is an Int
     * here, but the edit calls take a String leadId.
     */
    fun sendLeadData(
        eventId: String, exhibitorId: Int, accountId: String, staffId: Int, deviceGuid: String,
        deviceType: String, leadAccountId: Int, licenseId: Int, leadGuid: String, leadDateScanned: String
    ): Single<RemoteLeadEntity>

    /**
     * fetchLicense and releaseLicense take the same arguments, and both answer with a
     * LicenseResponse.
     */
    fun fetchLicense(
        eventId: String, clientId: String, exhibitorId: Int, accountId: String, staffId: Int,
        deviceGuid: String, deviceName: String
    ): Single<LicenseResponse>

    fun releaseLicense(
        eventId: String, clientId: String, exhibitorId: Int, accountId: String, staffId: Int,
        deviceGuid: String, deviceName: String
    ): Single<LicenseResponse>

    /**
     * Every argument is a nullable String except photoDeleteFlag, which is a non-null String;
     * exhibitorId is a String here but an Int in the other calls.
     */
    fun pushLeadProfile(
        leadId: String?, eventId: String?, exhibitorId: String?, firstName: String?, lastName: String?,
        position: String?, org: String?, country: String?, cellPhone: String?, officePhone: String?,
        email: String?, biography: String?, linkedin: String?, facebook: String?, twitter: String?,
        website: String?, city: String?, state: String?, pronouns: String?, photoDeleteFlag: String,
        photoPath: String?
    ): Single<Boolean>

    fun sendQuestionsAnswers(
        leadId: String, eventId: String, exhibitorId: Int, staffId: Int, answerJson: String, deviceGuid: String
    ): Single<ResponseBody>

    /**
     * The list request carries no account id; it is scoped by event, client, exhibitor, staff and
     * device.
     */
    fun getLeadList(
        eventId: String, clientId: String, exhibitorId: Int, staffId: Int, deviceGuid: String
    ): Single<LeadListResponse>

    fun saveRatings(
        leadId: String, eventId: String, exhibitorId: Int, staffId: Int, ratings: Int, deviceGuid: String
    ): Single<ResponseBody>

    fun updateTags(
        leadId: String, eventId: String, exhibitorId: Int, staffId: Int, actionTags: String, deviceGuid: String
    ): Single<ResponseBody>

    fun updateNotes(
        leadId: String, eventId: String, exhibitorId: Int, staffId: Int, notes: String, deviceGuid: String
    ): Single<ResponseBody>
}
