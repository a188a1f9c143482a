/*
 * Loads the home tile grid of whichever event and client the application holds when the Single is
 * subscribed.
 */
package com.velnevio.mydefaultpname.core.data.repository.lms

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.core.domain.repository.lms.LmsRepository
import com.velnevio.mydefaultpname.di.storage.StorageImpl
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import io.reactivex.rxjava3.core.Single

class LmsRepositoryImpl(private val localDataSource: StorageImpl) : LmsRepository {
    /**
     * defer reads the app info on each subscription, so a reused Single follows a change of event.
     */
    override fun getTileScreenData(): Single<HomeScreenGrid> = Single.defer {
        val app = EventScribeApplication.getAppInfo()
        localDataSource.getTileScreenData(app.eventID, app.clientID)
    }
}
