package com.velnevio.mydefaultpname.core.domain.repository.lms

import com.velnevio.mydefaultpname.home.HomeScreenGrid
import io.reactivex.rxjava3.core.Single

/** The learning-portal home: the current event's tile grid. */
interface LmsRepository {
    /**
     * The grid is for the event that is current at subscription.
     */
    fun getTileScreenData(): Single<HomeScreenGrid>
}
