/*
 * A Dagger factory that builds a HomeViewModel from two use-case providers.
 */
package com.velnevio.mydefaultpname.home

import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetScanModeUseCase
import dagger.internal.Factory
import javax.inject.Provider

class HomeViewModelFactory(
    private val getFilteredLeadListUseCase: Provider<GetFilteredLeadListUseCase>,
    private val getScanModeUseCase: Provider<GetScanModeUseCase>
) : Factory<HomeViewModel> {
    /**
     * Each call constructs a new HomeViewModel and asks both providers again for their use cases.
     */
    override fun get(): HomeViewModel = HomeViewModel(getFilteredLeadListUseCase.get(), getScanModeUseCase.get())
}
