package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import io.reactivex.rxjava3.core.Single

/** The account's leads from the server (stored locally first), or the stored ones when offline, by name. */
class GetLeadListUseCase(private val leadRepository: LeadRepository) {
    /**
     * The request is not used; fetchAndSyncLeads takes no arguments, so every request makes the
     * same call.
     */
    fun execute(request: SavedLicenseRequest): Single<LeadListState> = leadRepository.fetchAndSyncLeads()
}
