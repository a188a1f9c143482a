package com.velnevio.mydefaultpname.favorites

import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams

/**
 * Applies the server's favourites of one kind to the stored rows of an event: the listed rows
 * become favourites, the event's other rows stop being favourites.
 */
abstract class FavoriteHandler<T> {
    /** The event whose rows the handler applies favourites to. */
    protected var event: String? = null
        private set

    fun setEventId(eventId: String?) {
        event = eventId
    }

    protected abstract fun store(): DataStore<T, String>

    protected abstract fun idOf(row: T): String?

    protected abstract fun isFavorite(row: T): Boolean

    protected abstract fun setFavorite(row: T, favorite: Boolean)

    /**
     * Ids are trimmed and deduplicated; an empty array unmarks every favourite row of the event.
     */
    fun syncFavoriteIds(eventId: String?, ids: Array<String>) {
        val wanted = ids.map { it.trim() }.toSet()
        val store = store()
        // Uses the eventId argument, not the event property; rows whose state already matches are
        // not written.
        for (row in store.query(QueryParams().where("appEventID", eventId))) {
            val favorite = idOf(row) in wanted
            if (isFavorite(row) != favorite) {
                setFavorite(row, favorite)
                store.update(row)
            }
        }
    }
}
