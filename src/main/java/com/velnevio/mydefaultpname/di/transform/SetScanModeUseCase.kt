/*
 * Stores the B2B scan mode through the repository's setSyncedFlag, which is the flag
 * GetScanModeUseCase reads back.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

class SetScanModeUseCase(private val leadRepository: LeadRepository) {
    fun execute(params: SetScanModeParams): Single<Boolean> = leadRepository.setSyncedFlag(params.isB2BScanMode)
}
