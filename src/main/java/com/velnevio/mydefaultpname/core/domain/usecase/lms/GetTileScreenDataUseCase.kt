/*
 * Gets the home tile grid by forwarding to LmsRepository, which reads the current event when
 * subscribed.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.lms

import com.velnevio.mydefaultpname.core.domain.repository.lms.LmsRepository
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import io.reactivex.rxjava3.core.Single

class GetTileScreenDataUseCase(private val lmsRepository: LmsRepository) {
    fun execute(): Single<HomeScreenGrid> = lmsRepository.getTileScreenData()
}
