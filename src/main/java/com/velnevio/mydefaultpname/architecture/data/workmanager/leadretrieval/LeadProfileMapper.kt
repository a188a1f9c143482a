package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

/**
 * Uploads the profile of a lead and hands the outcome on to a [LeadProfileUploadSource].
 */
class LeadProfileMapper(val profileWorker: LeadProfileSyncWorker) : e_2<LeadEntity, i_2<Boolean>> {
    /**
     * The lead id may be null here, unlike notes and ratings; the event id is sent as text.
     */
    override fun apply(lead: LeadEntity): i_2<Boolean> {
        // Every profile field is sent on each upload, so empty local fields overwrite the server's
        // values.
        return profileWorker.remoteDataSource()
                .uploadProfile(lead.getLeadId(), profileWorker.accountKey(), profileWorker.eventId().toString(),
                        lead.getFirstName(), lead.getLastName(), lead.getTitle(), lead.getCompany(), lead.getAddress1(),
                        lead.getAddress2(), lead.getCity(), lead.getState(), lead.getZip(), lead.getCountry(),
                        lead.getEmail(), lead.getPhone(), lead.getMobile(), lead.getFax(), lead.getWebsite(),
                        lead.getDepartment(), lead.getBadgeId(), lead.getRegistrationType())
                .p()
                .r(f.a.a.f.a.b())
                .o(1)
                .g(LeadProfileUploadResponseMapper.INSTANCE)
                .b(LeadProfileUploadSource(lead, profileWorker))
    }
}
