/*
 * A ViewModel that holds two use cases, a filtered lead list and a scan mode, as
 * HomeViewModelFactory constructs it.
 */
package com.velnevio.mydefaultpname.home

import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetScanModeUseCase

class HomeViewModel(
    private val getFilteredLeadListUseCase: GetFilteredLeadListUseCase,
    private val getScanModeUseCase: GetScanModeUseCase
) : ViewModel()
