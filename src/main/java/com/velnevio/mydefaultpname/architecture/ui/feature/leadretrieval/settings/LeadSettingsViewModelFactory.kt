/*
 * Builds a LeadSettingsViewModel for Dagger from five providers of licence and scan-mode use
 * cases. Each provider is asked for an instance on every get().
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerUseCase
import com.velnevio.mydefaultpname.di.transform.GetScanModeUseCase
import com.velnevio.mydefaultpname.di.transform.RelinquishLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SavedLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SetScanModeUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LeadSettingsViewModelFactory(
    private val relinquishLicenseUseCase: Provider<RelinquishLicenseUseCase>,
    private val getScanModeUseCase: Provider<GetScanModeUseCase>,
    private val setScanModeUseCase: Provider<SetScanModeUseCase>,
    private val savedLicenseUseCase: Provider<SavedLicenseUseCase>,
    private val getLicenseFromServerUseCase: Provider<GetLicenseFromServerUseCase>
) : Factory<LeadSettingsViewModel> {
    /**
     * The view model takes the use cases in a different order from this constructor: saved
     * licence, server licence, relinquish, get scan mode, set scan mode. Any reordering must keep
     * each provider at its matching parameter.
     */
    override fun get(): LeadSettingsViewModel = LeadSettingsViewModel(
        savedLicenseUseCase.get(), getLicenseFromServerUseCase.get(), relinquishLicenseUseCase.get(),
        getScanModeUseCase.get(), setScanModeUseCase.get()
    )
}
