/*
 * Builds an LmsHomeViewModel for Dagger, taking the tile-screen use case from its provider on each
 * get().
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import com.velnevio.mydefaultpname.core.domain.usecase.lms.GetTileScreenDataUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LmsHomeViewModelFactory(
    private val getTileScreenDataUseCase: Provider<GetTileScreenDataUseCase>
) : Factory<LmsHomeViewModel> {
    override fun get(): LmsHomeViewModel = LmsHomeViewModel(getTileScreenDataUseCase.get())
}
