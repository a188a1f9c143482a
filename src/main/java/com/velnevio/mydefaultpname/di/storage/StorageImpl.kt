package com.velnevio.mydefaultpname.di.storage

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenGridDao
import io.reactivex.rxjava3.core.Single

/** The stored tile grid of an event. */
class StorageImpl(private val database: AppDatabase) {
    /** Fails with NullPointerException when the event has no stored grid. */
    fun getTileScreenData(eventId: String?, clientId: String?): Single<HomeScreenGrid> = Single.fromCallable(
        HomeScreenGridLoader(
            HomeScreenGridDao(EventScribeApplication.getAppContext()),
            QueryParams().where("appEventID", eventId).where("appClientID", clientId)
        )
    )
}
