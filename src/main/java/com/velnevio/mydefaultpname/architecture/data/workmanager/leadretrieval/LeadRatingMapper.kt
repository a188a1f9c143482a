package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2

/**
 * Uploads the rating of a lead and hands the server's response on to a [LeadRatingUpdateSource].
 */
class LeadRatingMapper(val ratingWorker: LeadRatingSyncWorker, val deviceGuid: String) : e_2<LeadEntity, i_2<Boolean>> {
    override fun apply(lead: LeadEntity): i_2<Boolean> {
        // The rating is read twice and converted to Int; a null rating throws before the upload
        // starts.
        return ratingWorker.remoteDataSource()
                .uploadRating(lead.getLeadId()!!, ratingWorker.accountKey(), ratingWorker.eventId(), ratingWorker.clientId(),
                        lead.getRating()!!.toInt(), deviceGuid)
                .p()
                .r(f.a.a.f.a.b())
                .o(1)
                .g(LeadRatingUploadResponseMapper.INSTANCE)
                .b(LeadRatingUpdateSource(ratingWorker, lead.getLeadAccountId()!!, lead.getRating()!!.toInt()))
    }
}
