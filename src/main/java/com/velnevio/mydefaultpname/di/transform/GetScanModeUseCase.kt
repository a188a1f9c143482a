/*
 * Exposes as the scan mode the flag that SetScanModeUseCase stores.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

class GetScanModeUseCase(private val leadRepository: LeadRepository) {
    /**
     * Reads the syncedFlag property anew on each call.
     */
    fun execute(): Single<Boolean> = leadRepository.syncedFlag
}
