package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import io.reactivex.rxjava3.core.Single

/** The licence stored for the current account, event and client; fails when none is stored. */
class SavedLicenseUseCase(private val leadRepository: LeadRepository) {
    /**
     * The request is not used; the repository call takes no arguments, so every request reads the
     * same licence.
     */
    fun execute(request: SavedLicenseRequest): Single<LeadIdHolder> = leadRepository.getLocalLicenseData()
}
