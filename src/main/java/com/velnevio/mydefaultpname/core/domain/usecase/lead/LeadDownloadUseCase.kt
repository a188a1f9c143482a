package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import com.velnevio.mydefaultpname.EventScribeApplication
import io.reactivex.rxjava3.core.Completable

/** Downloads the account's leads from the server and stores them locally. */
class LeadDownloadUseCase(private val leadRepository: LeadRepository) {
    fun execute(request: SavedLicenseRequest): Completable =
        leadRepository.fetchLeadList().flatMapCompletable { response ->
            leadRepository.saveLeadListLocally(
                response.toLeadEntities(EventScribeApplication.getAppInfo().eventID!!, EventScribeApplication.getAppInfo().clientID!!))
        }
}
