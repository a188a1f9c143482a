/*
 * Maps a data kind to a store for that kind, built fresh on each call over the application
 * context; the presentation, presenter and who's-who stores also get the conference.
 */
package com.velnevio.mydefaultpname.db

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.home.HomeScreenGridDao
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presenters.PresenterRepository
import com.velnevio.mydefaultpname.utils.DataType
import com.velnevio.mydefaultpname.whoswho.WhoRepository

/** The store of one kind of event data, for callers that pick the kind at run time. */
object DataLoader {
    @JvmStatic
    fun forType(type: DataType, conference: Conference): DataStore<*, *> {
        val context = EventScribeApplication.getAppContext()
        // The when has no else branch, so it must cover every DataType entry: adding an entry
        // stops this from compiling until that entry gets a store here.
        return when (type) {
            DataType.PRESENTATION -> PresentationDao(context, conference)
            DataType.POSTER -> PosterDao(context)
            DataType.APP_USER -> AppUserDataStore(context)
            DataType.BOOTH -> BoothManager(context)
            DataType.PRESENTER -> PresenterRepository(context, conference)
            DataType.CONFIG -> ConfigInfoLoader(context)
            DataType.WHOS_WHO -> WhoRepository(context, conference)
            DataType.HOME_SCREEN -> HomeScreenGridDao(context)
        }
    }
}
