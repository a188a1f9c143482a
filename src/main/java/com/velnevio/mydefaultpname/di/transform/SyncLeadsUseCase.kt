/*
 * Chains a lead list fetch into a local save as one Completable.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadDownloadUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import io.reactivex.rxjava3.core.Completable

/** Downloads the account's leads from the server and stores them locally. */
class SyncLeadsUseCase(private val leadRepository: LeadRepository) : LeadDownloadUseCase {
    /**
     * flatMapCompletable starts the save only after the fetch succeeds, and a failed fetch or save
     * fails the whole Completable; the response is turned into entities with the app's current
     * event and client ids, and if either id is null the !! throws inside the mapper, which also
     * ends the stream with an error.
     */
    override fun execute(request: SavedLicenseRequest): Completable =
        leadRepository.fetchLeadList().flatMapCompletable { response ->
            leadRepository.saveLeadListLocally(
                response.toLeadEntities(EventScribeApplication.getAppInfo().eventID!!, EventScribeApplication.getAppInfo().clientID!!))
        }
}
