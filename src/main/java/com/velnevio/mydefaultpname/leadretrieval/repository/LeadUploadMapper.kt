/*
 * Maps a LeadEntity to a Single of its id, uploading the lead first if it has no server id. The
 * upload waits on repository.internetAvailable(), resolves a license id and sends the lead data,
 * then applies SaveLeadEntity and LeadFetchFirstMapper. Both branches end in
 * LeadEntityToIdTransformer.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.utils.DeviceUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import java.util.UUID

class LeadUploadMapper(
    @JvmField val repository: LeadRepositoryImpl
) :
    Function<Any?, Any?> {

    override fun apply(entity: Any?): Any? {
        val leadEntity = entity as LeadEntity
        // For example, null, "" or "0" take the upload branch and "57" skips it; a non-numeric id
        // makes toInt() throw NumberFormatException.
        val leadId = leadEntity.getLeadId()
        // A lead without a positive server id has not been uploaded yet
        return if (leadId.isNullOrEmpty() || leadId.toInt() <= 0) {
            // The lead's account id and scan date must be non-null here, or !! throws.
            val leadAccountId = leadEntity.getLeadAccountId()!!
            val leadDateScanned = leadEntity.getDateScanned()!!
            // These ids and device details are read once, when apply runs, not when the Single is
            // subscribed.
            val eventId = EventScribeApplication.getAppInfo().eventID
            val accountId = EventScribeApplication.getAccountDetails().accountID
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.getLeadSettings().getExhibitorId()
            val repId = EventScribeApplication.getAccountDetails().leadJsonObject.getLeadSettings().getStaffId()
            val androidId = Settings.Secure.getString(EventScribeApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
            val deviceName = DeviceUtils.getDeviceName()
            // One UUID is made per apply call; resubscribing the returned Single reuses it.
            val requestUuid = UUID.randomUUID().toString()
            val internetAvailable =
                repository.internetAvailable()
            // LicenseIdMapper keeps the callable's id if it is positive, else reads the stored
            // license; doOnError only observes, so a failure still ends the chain.
            val licenseId =
                SingleFromCallable(LicenseIdCallable(null))
                    .concatMap { LicenseIdMapper(repository).apply(it) as Single<String> }
                    .doOnSuccess(LicenseIdFetchSuccessConsumer.INSTANCE)
                    .doOnError(LicenseIdFetchErrorConsumer.INSTANCE)
            // andThen subscribes to the license step only after internetAvailable completes; an
            // error there skips the request.
            internetAvailable.andThen(licenseId)
                .concatMap { licenseID: Any ->
                    LeadRepositoryImpl.sendLeadDataRequest(repository,
                        eventId,
                        exhibitorId,
                        accountId,
                        repId,
                        androidId,
                        deviceName,
                        leadAccountId,
                        requestUuid,
                        leadDateScanned,
                        licenseID as String
                    )
                }
                .compose(SaveLeadEntity(leadEntity))
                .compose(LeadFetchFirstMapper(repository))
                .compose(LeadEntityToIdTransformer.INSTANCE)
        } else {
            // Already uploaded: no request is sent.
            Single.just(leadEntity)
                .compose(LeadEntityToIdTransformer.INSTANCE)
        }
    }
}
