/*
 * Adapts FavoriteHandler to presentation rows. syncFavorites records each favourite's source
 * before handing the ids to syncFavoriteIds, and isFavorite and setFavorite then read that map, so
 * the sources apply only after syncFavorites has run.
 */
package com.velnevio.mydefaultpname.presentations

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.favorites.FavoriteHandler
import com.velnevio.mydefaultpname.favorites.FavoriteItem

/** The favourite presentations of the pull, each with where it was made (its favSource). */
class PresentationFavoriteHandler(private val context: Context) : FavoriteHandler<PresentationData>() {
    private var sources: Map<String?, String?> = emptyMap()

    override fun store(): DataStore<PresentationData, String> =
        PresentationDao(context, Conference.getConference(event) ?: throw IllegalStateException("no event $event"))

    override fun idOf(row: PresentationData) = row.id

    /**
     * A bookmarked row counts as a favourite only when its stored source equals the synced one; a
     * row absent from the pull looks up null and matches only a null favSource.
     */
    override fun isFavorite(row: PresentationData) = row.isBookmarked && row.favSource == sources[row.id]

    override fun setFavorite(row: PresentationData, favorite: Boolean) {
        row.bookmarked = if (favorite) "1" else "0"
        row.favSource = if (favorite) sources[row.id] else null
    }

    fun syncFavorites(eventId: String?, favorites: Array<FavoriteItem>) {
        // With duplicate ids, associate keeps the source of the last item.
        sources = favorites.associate { it.id to it.favSource }
        syncFavoriteIds(eventId, favorites.mapNotNull { it.id }.toTypedArray())
    }
}
