package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

/** Hands this device's licence back to the server and removes the stored one. */
class RelinquishLicenseUseCase(private val leadRepository: LeadRepository) {
    /**
     * Handing back and removing the stored licence both happen in the repository; this passes
     * through.
     */
    fun execute(params: RelinquishLicenseParams): Single<LeadIdHolder> =
        leadRepository.relinquishLicense(params.deviceGuid, params.deviceName)
}
