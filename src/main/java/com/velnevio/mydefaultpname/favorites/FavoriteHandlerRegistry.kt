/*
 * Maps the name of a favourites kind to a new handler that applies the server's list to that
 * kind's stored rows. Presentations use their own handler; posters, booths and app users use the
 * private subclasses here, each of which pairs a data store with an id field and a bookmarked flag
 * stored as "1" or "0".
 */
package com.velnevio.mydefaultpname.favorites

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationFavoriteHandler

/** The favourite handler of each kind named in the favourites pull ("kind-payload" entries). */
object FavoriteHandlerRegistry {
    /**
     * Each call builds a new handler, so an event id set on one is not kept for the next call; an
     * unknown kind gives null.
     */
    @JvmStatic
    fun find(type: String): FavoriteHandler<*>? = when (type) {
        "presentations" -> PresentationFavoriteHandler(EventScribeApplication.getAppContext())
        "posters" -> PosterFavoriteHandler()
        "exhibitors" -> BoothFavoriteHandler()
        "appusers" -> AppUserFavoriteHandler()
        else -> null
    }

    /**
     * Poster rows are matched by posterID, and a bookmarked value other than "1", null included,
     * counts as not a favourite.
     */
    private class PosterFavoriteHandler : FavoriteHandler<PosterData>() {
        /**
         * A new store is built on each call; syncFavoriteIds calls store once and uses it for both
         * the query and the updates.
         */
        override fun store() = PosterDao(EventScribeApplication.getAppContext())
        override fun idOf(row: PosterData) = row.posterID
        override fun isFavorite(row: PosterData) = "1" == row.bookmarked
        override fun setFavorite(row: PosterData, favorite: Boolean) {
            row.bookmarked = if (favorite) "1" else "0"
        }
    }

    /**
     * The "exhibitors" kind is applied to booth rows, matched by boothID.
     */
    private class BoothFavoriteHandler : FavoriteHandler<BoothData>() {
        override fun store() = BoothManager(EventScribeApplication.getAppContext())
        override fun idOf(row: BoothData) = row.boothID
        override fun isFavorite(row: BoothData) = "1" == row.bookmarked
        override fun setFavorite(row: BoothData, favorite: Boolean) {
            row.bookmarked = if (favorite) "1" else "0"
        }
    }

    /**
     * App users are matched by accountID.
     */
    private class AppUserFavoriteHandler : FavoriteHandler<AppUser>() {
        override fun store() = AppUserDataStore(EventScribeApplication.getAppContext())
        override fun idOf(row: AppUser) = row.accountID
        override fun isFavorite(row: AppUser) = "1" == row.bookmarked
        override fun setFavorite(row: AppUser, favorite: Boolean) {
            row.bookmarked = if (favorite) "1" else "0"
        }
    }
}
