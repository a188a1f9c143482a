package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import io.reactivex.rxjava3.core.Single

/** Asks the server for a licence for this device and stores the one it grants. */
class GetLicenseFromServerUseCase(private val leadRepository: LeadRepository) {
    /**
     * Only passes the device guid and name through; requesting and storing the licence happen in
     * the repository.
     */
    fun execute(params: GetLicenseFromServerParams): Single<LeadIdHolder> =
        leadRepository.getRemoteLicenseData(params.deviceGuid, params.deviceName)
}
