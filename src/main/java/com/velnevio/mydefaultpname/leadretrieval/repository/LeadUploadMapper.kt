package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.utils.DeviceUtils
import f.a.a.b.e_2
import io.reactivex.rxjava3.internal.operators.single.d_2
import io.reactivex.rxjava3.internal.operators.single.f_2
import java.util.UUID

class LeadUploadMapper(
    @JvmField val repository: LeadRepositoryImpl
) :
    e_2<Any?, Any?> {

    /**
     * Leads with a positive id are emitted as-is; others are uploaded first.
     */
    override fun apply(entity: Any?): Any? {
        val leadEntity = entity as LeadEntity
        val leadId = leadEntity.getLeadId()
        // A lead without a positive server id has not been uploaded yet
        return if (leadId.isNullOrEmpty() || leadId.toInt() <= 0) {
            // Question answers and action tag responses must be non-null here, or !! throws.
            val quesAnswers = leadEntity.getQuestionAnswers()!!
            val actionTagResponses = leadEntity.getActionTagResponses()!!
            val eventId = EventScribeApplication.getAppInfo().eventID
            val accountId = EventScribeApplication.getAccountDetails().accountID
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.getLeadAccount().getExhibitorId()
            val repId = EventScribeApplication.getAccountDetails().leadJsonObject.getLeadAccount().getRepId()
            val androidId = d.b.a.a.a.o("android_id")
            val deviceName = DeviceUtils.getDeviceName()
            // A new UUID is made per mapped entity, so each upload attempt gets its own request
            // id.
            val requestUuid = UUID.randomUUID().toString()
            val internetAvailable =
                repository.internetAvailable()
            // Uses the license id from LicenseIdCallable, falling back to the stored license when
            // it is absent or not positive.
            val licenseId =
                d_2(LicenseIdCallable(null))
                    .e(LicenseIdMapper(repository))
                    .h(LicenseIdFetchSuccessConsumer.INSTANCE)
                    .g(LicenseIdFetchErrorConsumer.INSTANCE)
            // The license lookup only runs after the internet check completes.
            internetAvailable.e(licenseId)
                .e { licenseID: Any ->
                    LeadRepositoryImpl.sendLeadDataRequest(repository,
                        eventId,
                        exhibitorId,
                        accountId,
                        repId,
                        androidId,
                        deviceName,
                        quesAnswers,
                        requestUuid,
                        actionTagResponses,
                        licenseID as String
                    )
                }
                .d(SaveLeadEntity(leadEntity))
                .d(LeadFetchFirstMapper(repository))
                .d(LeadEntityToIdTransformer.instance)
        } else {
            f_2(leadEntity)
                .d(LeadEntityToIdTransformer.instance)
        }
    }
}
