package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Uploads the profile of a lead and hands the outcome on to a [LeadProfileUploadSource].
 */
class LeadProfileMapper(val profileWorker: LeadProfileSyncWorker) : Function<LeadEntity, Observable<Boolean>> {
    /**
     * The lead id may be null here, unlike notes and ratings; the exhibitor id is sent as text.
     */
    override fun apply(lead: LeadEntity): Observable<Boolean> {
        // Every profile field is sent on each upload, so empty local fields overwrite the server's
        // values.
        return profileWorker.remoteDataSource
                .pushLeadProfile(lead.getLeadId(), profileWorker.eventId, profileWorker.exhibitorId.toString(),
                        lead.getFirstName(), lead.getLastName(), lead.getTitle(), lead.getCompany(), lead.getCountry(),
                        lead.getMobile(), lead.getPhone(), lead.getEmail(), lead.getBio(), lead.getLinkedin(),
                        lead.getFacebook(), lead.getTwitter(), lead.getWebsite(), lead.getCity(), lead.getState(),
                        lead.getPronouns(), lead.getPhotoDeleteFlag().orEmpty(), lead.getPhotoUrl())
                .toObservable()
                .subscribeOn(Schedulers.io())
                .retry(1)
                .doOnNext(LeadProfileUploadLogger.INSTANCE)
                .compose(LeadProfileUploadSource(lead, profileWorker))
    }
}
