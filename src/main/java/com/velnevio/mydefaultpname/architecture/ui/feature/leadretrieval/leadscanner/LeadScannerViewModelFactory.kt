/*
 * Builds a LeadScannerViewModel for Dagger. Each get() takes the scanned-lead and scan-rating use
 * cases from their providers and passes them in that order to the constructor.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner

import com.velnevio.mydefaultpname.core.domain.usecase.lead.ScanLeadRatingUseCase
import com.velnevio.mydefaultpname.di.transform.GetScannedLeadUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LeadScannerViewModelFactory(
    private val getScannedLeadUseCase: Provider<GetScannedLeadUseCase>,
    private val scanLeadRatingUseCase: Provider<ScanLeadRatingUseCase>
) : Factory<LeadScannerViewModel> {
    override fun get(): LeadScannerViewModel = LeadScannerViewModel(getScannedLeadUseCase.get(), scanLeadRatingUseCase.get())
}
