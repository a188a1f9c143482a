package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

/** Sends a scanned lead under the device licence; offline it is stored unsynced and its sync queued. */
class GetScannedLeadUseCase(private val leadRepository: LeadRepository) {
    /**
     * Arguments go in the order sendLead declares; several share a type (String, Int), so a swap
     * still compiles.
     */
    fun execute(p: ScannedLeadParams): Single<LeadDomainModel> = leadRepository.sendLead(
        p.eventId, p.exhibitorId, p.accountId, p.staffId, p.deviceGuid, p.deviceName,
        p.leadAccountId, p.licenseId, p.leadGuid, p.leadDateScanned
    )
}
