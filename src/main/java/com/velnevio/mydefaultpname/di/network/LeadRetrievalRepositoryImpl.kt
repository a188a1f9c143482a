/*
 * Serves the remote lead source by passing each call on to ApiService, adding a fixed verb string
 * to some requests and sending exhibitorId as text for the per-lead updates. Profile pushes do not
 * use ApiService. The photo is loaded and compressed, the fields are keyed into a map, and a
 * LeadProfilePushTask does the upload once the returned Single is subscribed.
 */
package com.velnevio.mydefaultpname.di.network

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.images.ImageAdapterFactory
import com.velnevio.mydefaultpname.core.data.source.lead.remote.LeadRemoteDataSource
import com.velnevio.mydefaultpname.utils.DeviceUtils
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import okhttp3.ResponseBody

class LeadRetrievalRepositoryImpl @Inject constructor(
    private val apiService: ApiService
) : LeadRemoteDataSource {
    override fun sendLeadData(
        eventId: String,
        exhibitorId: Int,
        accountId: String,
        staffId: Int,
        deviceGuid: String,
        deviceName: String,
        leadAccountId: Int,
        date: Int,
        leadGuid: String,
        leadDateScanned: String
    ): Single<RemoteLeadEntity> {
        // The arguments pass through in the order given, with the fixed verb "put" placed after
        // deviceName.
        return apiService.sendLeadDataToServer(
            eventId,
            exhibitorId,
            accountId,
            staffId,
            deviceGuid,
            deviceName,
            "put",
            leadAccountId,
            date,
            leadGuid,
            leadDateScanned
        )
    }

    override fun fetchLicense(
        eventId: String,
        clientId: String,
        leadId: Int,
        accountId: String,
        licenseId: Int,
        deviceGuid: String,
        deviceName: String
    ): Single<LicenseResponse> {
        // Asks for the license with the fixed verb "get". releaseLicense below sends the same
        // fields with "put".
        return apiService.getLicense(
            eventId,
            leadId,
            accountId,
            licenseId,
            deviceGuid,
            deviceName,
            "get"
        )

    }

    override fun releaseLicense(
        eventId: String,
        clientId: String,
        leadId: Int,
        accountId: String,
        licenseId: Int,
        deviceGuid: String,
        deviceName: String
    ): Single<LicenseResponse> {
        return apiService.relinquishLicense(
            eventId,
            leadId,
            accountId,
            licenseId,
            deviceGuid,
            deviceName,
            "put"
        )
    }

    /**
     * Sends the lead as a profile record, each field under its key of the profile form listed
     * below.
     */
    override fun pushLeadProfile(
        leadId: String?,
        eventId: String?,
        exhibitorId: String?,
        firstName: String?,
        lastName: String?,
        position: String?,
        org: String?,
        country: String?,
        cellPhone: String?,
        officePhone: String?,
        email: String?,
        biography: String?,
        linkedin: String?,
        facebook: String?,
        twitter: String?,
        website: String?,
        city: String?,
        state: String?,
        pronouns: String?,
        photoDeleteFlag: String,
        photoPath: String?
    ): Single<Boolean> {
        // Loading and compressing run when pushLeadProfile is called, on the caller's thread, not
        // on subscription. Only the upload itself waits for subscription.
        val bitmap = photoPath?.let { ImageAdapterFactory.create(0).loadBitmap(it) }
        // The photo is uploaded compressed, bounded in byte size and dimension
        val imageData =
            if (bitmap != null) {
                DeviceUtils.compressBitmap(bitmap, 1000000, 3200)
            } else {
                // With no photoPath, or when loadBitmap gives null, the task is handed null bytes.
                null
            }

        // The server keys belong to the profile form. Changing a key moves the value to another server
        // field.
        val map = hashMapOf(
            "leadID" to leadId,
            "eventID" to eventId,
            "exhibitorID" to exhibitorId,
            "firstname" to firstName,
            "lastname" to lastName,
            "position" to position,
            "org" to org,
            "city" to city,
            "state" to state,
            "country" to country,
            "cellphone" to cellPhone,
            "officephone" to officePhone,
            "email" to email,
            "biography" to biography,
            "linkedin" to linkedin,
            "facebook" to facebook,
            "twitter" to twitter,
            "website" to website,
            "pronouns" to pronouns,
            "PhotoDeleteFlag" to photoDeleteFlag
        )

        // fromCallable calls the task once for each subscription, so subscribing twice uploads
        // twice with the same map and bytes. Null arguments stay in the map as null values. The
        // Boolean from ProfileUploader.upload is emitted, and an exception it throws becomes the
        // Single's error.
        return Single.fromCallable(
            LeadProfilePushTask(
                url = "https://www.leads.example/app/leadRetrieval/profilePush2021-01.asp",
                map,
                imageData,
                0
            )
        )
    }

    /**
     * The answers arrive already serialized as JSON text and are passed on unchanged.
     */
    override fun sendQuestionsAnswers(
        leadId: String,
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        answerJson: String,
        deviceGuid: String
    ): Single<ResponseBody> {
        // exhibitorId is sent as a string here while staffId stays an Int.
        return apiService.sendQuestionsDataToServer(
            leadId,
            eventId,
            exhibitorId.toString(),
            staffId,
            answerJson,
            deviceGuid
        )
    }

    /**
     * Unlike the per-lead updates below, this call passes exhibitorId as an Int.
     */
    override fun getLeadList(
        eventId: String,
        clientId: String,
        exhibitorId: Int,
        staffId: Int,
        deviceGuid: String
    ): Single<LeadListResponse> {
        return apiService.getLeadList(
            eventId,
            clientId,
            exhibitorId,
            staffId,
            deviceGuid
        )
    }

    /**
     * Ratings, tags and notes follow one pattern: leadId, eventId, exhibitorId as text, staffId,
     * the new value, then deviceGuid. The raw ResponseBody is returned unparsed.
     */
    override fun saveRatings(
        leadId: String,
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        ratings: Int,
        deviceGuid: String
    ): Single<ResponseBody> {
        return apiService.saveRatings(
            leadId,
            eventId,
            exhibitorId.toString(),
            staffId,
            ratings,
            deviceGuid
        )
    }

    /**
     * actionTags is a single String, passed on without splitting or checks.
     */
    override fun updateTags(
        leadId: String,
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        actionTags: String,
        deviceGuid: String
    ): Single<ResponseBody> {
        return apiService.updateTags(
            leadId,
            eventId,
            exhibitorId.toString(),
            staffId,
            actionTags,
            deviceGuid
        )
    }

    /**
     * notes is sent as given, so an empty string goes out like any other value.
     */
    override fun updateNotes(
        leadId: String,
        eventId: String,
        exhibitorId: Int,
        staffId: Int,
        notes: String,
        deviceGuid: String
    ): Single<ResponseBody> {
        return apiService.updateNotes(
            leadId,
            eventId,
            exhibitorId.toString(),
            staffId,
            notes,
            deviceGuid
        )
    }
}
