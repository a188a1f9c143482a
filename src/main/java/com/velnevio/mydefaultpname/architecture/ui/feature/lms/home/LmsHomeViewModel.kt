/*
 * Carries the LMS home grid result from the background request to the activity through one
 * LiveData field.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.core.domain.usecase.lms.GetTileScreenDataUseCase
import javax.inject.Inject

class LmsHomeViewModel @Inject constructor(
    val getTileScreenDataUseCase: GetTileScreenDataUseCase
) : ApiViewModel() {

    val gridResult = MutableLiveData<Result<HomeScreenGrid>>()

    /**
     * Uses postValue, so it may be called from any thread; observers receive the value on the main
     * thread.
     */
    fun postGridResult(result: Result<HomeScreenGrid>) {
        gridResult.postValue(result)
    }
}
