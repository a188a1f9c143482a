package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import com.velnevio.mydefaultpname.home.HomeScreenGrid
import io.reactivex.rxjava3.core.Single

/** The view model's tile-grid load as a request body: the event's stored home grid. */
internal class GetTileScreenDataRequest(private val viewModel: LmsHomeViewModel) : () -> Single<HomeScreenGrid> {
    /**
     * The use case is read on each call, so every invoke builds a new Single.
     */
    override fun invoke(): Single<HomeScreenGrid> = viewModel.getTileScreenDataUseCase.execute()
}
