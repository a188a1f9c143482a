package com.velnevio.mydefaultpname.activities

import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import com.velnevio.mydefaultpname.presenters.PresenterRepository

/**
 * One filter of a presenter list, chosen by its footer key: "0" lists every presenter of the
 * event, any other key the presenters whose role is that key. A narrowed state can go back to the
 * one before it; presenters carry no bookmark, so no state shows the bookmark toggle.
 */
open class SearchFilterState(val key: String, private val eventId: String?) {
    private var listener: SearchFilterListener? = null

    fun setListener(listener: SearchFilterListener?) {
        this.listener = listener
    }

    /**
     * Only the full list ("0") has nothing to go back to.
     */
    fun canGoBack(): Boolean = key != "0"

    fun hasBookmark(): Boolean = false

    /** Detaches the state from its screen. */
    fun release() {
        listener = null
    }

    /** The state's presenters in last-name order whose full name contains the query (any case); null without a repository. */
    fun searchPresenters(query: CharSequence?, repository: PresenterRepository?): List<PosterPresenter>? {
        // Without a repository the result is null, not an empty list.
        repository ?: return null
        // Sorted by last name, then first name, ignoring case in SQLite.
        val params = QueryParams().where("appEventID", eventId).orderBy("ln COLLATE NOCASE, fn COLLATE NOCASE")
        // The role filter applies only to narrowed keys.
        if (key != "0") {
            params.where("role", key)
        }
        // A null or blank query keeps every presenter of the query.
        val term = query?.toString()?.trim().orEmpty()
        // The name filter runs in memory after the query. It uses fulln when set, otherwise "fn
        // ln", e.g. "Ada Smith".
        return repository.query(params)
            .filter { term.isEmpty() || (it.fulln ?: "${it.fn.orEmpty()} ${it.ln.orEmpty()}").contains(term, ignoreCase = true) }
            .map { PosterPresenter(it) }
    }
}
