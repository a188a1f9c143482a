package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadConfigInfo
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

/** The scanner's config: the lead config, the event's settings and the scan mode. */
class ScanLeadRatingUseCase(private val leadRepository: LeadRepository) {
    /**
     * This only reads the licence info; nothing is sent.
     */
    fun execute(): Single<LeadConfigInfo> = leadRepository.getLicenseInfo()
}
