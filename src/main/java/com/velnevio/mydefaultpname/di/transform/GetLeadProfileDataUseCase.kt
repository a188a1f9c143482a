/*
 * Builds a lead profile by combining the stored lead with the question list into one Single.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadProfile
import io.reactivex.rxjava3.core.Single

/** The stored lead with the account's lead questions. */
class GetLeadProfileDataUseCase(private val leadRepository: LeadRepository) {
    /**
     * Single.zip emits only after both the lead and the question list succeed, and fails if either
     * fails; the profile's names are the lead's fn and ln, and the event id is read from the app
     * info when the two are combined.
     */
    fun execute(params: LeadAccountParams): Single<LeadProfile> =
        Single.zip(leadRepository.getLead(params.leadAccountId), leadRepository.getQuestionsList()) { lead, questions ->
            LeadProfile(lead, questions, lead.fn, lead.ln, EventScribeApplication.getAppInfo().eventID)
        }
}
