/*
 * Shows a searchable list of poster presenters, limited to presenters with a poster row whose
 * build code filter matches the "scheduleCodeApp" intent extra. An optional radio footer swaps the
 * active search filter state. onCreate creates the initial state for key "0" before
 * super.onCreate, reads the extra, builds the DAO and repository, and shows the footer when
 * presenter filters are configured; onResume then refreshes. filterResults fills the shared
 * presenters list, and showResults binds that same list to a row adapter. Any filter change
 * updates the bookmark toggle, resets the search and reapplies the search text, and Back can
 * restore one earlier state.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import androidx.appcompat.app.ActionBar
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory
import com.velnevio.mydefaultpname.activities.SearchFilterListener
import com.velnevio.mydefaultpname.activities.SearchFilterState
import com.velnevio.mydefaultpname.adapters.PresenterRowAdapter
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseListActivity
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.footer.FilterFooter
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.posters.PosterDao
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import com.velnevio.mydefaultpname.presenters.PresenterRepository

/**
 * Display a list of poster speakers by BCF (Build Code Filter).
 */
class BrowsePosterSpeakersByBcf : BaseListActivity(), SearchFilterListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned before super.onCreate runs and afterwards only replaced with non-null states, which
     * the !! uses across the class rely on.
     */
    private var currentFilterState: SearchFilterState? = null
    /**
     * Holds at most one earlier state. onSearchFilterChanged sets it, onBackPressed consumes it,
     * and choosing footer key "0" clears it.
     */
    private var previousFilterState: SearchFilterState? = null

    /**
     * Key of the checked footer entry, saved in onSaveInstanceState and read back in onCreate to
     * preselect the footer.
     */
    private var selectedFooter: String? = null
    private var presenterDataSource: PresenterRepository? = null

    private var posterDao: PosterDao? = null
    private var labels: LabelProvider? = null

    override fun isSearchEnabled(): Boolean = true

    /**
     * Used as the buildCodeFilter value in the poster query; it is null when the intent lacks the
     * extra.
     */
    private var scheduleCode: String? = null
    /**
     * One list instance reused across searches: filterResults clears and refills it, and the
     * adapter built in showResults keeps a reference to it.
     */
    private var presenters = mutableListOf<PosterPresenter>()
    private val imageOptions: ImageOptions = ImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .resetViewBeforeLoading(true)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Key "0" is the same key that onCheckedChanged treats as the base filter, for which it
        // drops back history.
        currentFilterState = StringUtils.createSearchFilterState("0", conference.eventId)
        super.onCreate(savedInstanceState)

        scheduleCode = intent.getStringExtra("scheduleCodeApp")
        posterDao = PosterDao(applicationContext)
        // Null on first launch, when there is no saved state.
        selectedFooter = savedInstanceState?.getString(SELECTED_FOOTER)
        presenterDataSource = PresenterRepository(applicationContext, conference)

        // Without configured presenter filters no footer exists, so onCheckedChanged is never
        // triggered and the state stays at key "0".
        if (StringUtils.isNotEmpty(config.posterPresenterFilters)) {
            val footerBuilder = FilterFooter.Builder(this).apply {
                setSdkVersion(config.homeScreenVersion)
                setTextColor(config.navFgColor)
                setBackgroundColor(config.navBgColor)
                setOnCheckedChangeListener(this@BrowsePosterSpeakersByBcf)
                setAnchorView(findViewById(R.id.holder))
                setParent(findViewById<ViewGroup>(R.id.default_search_layout))
                setEntries(config.posterPresenterFilterMap)
                setSelectedKey(selectedFooter)
            }
            footerBuilder.build().show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is rebuilt each time the activity returns to the
        // foreground.
        refresh(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        currentFilterState!!.release()
    }

    override fun setupActionBar() {
        labels = LabelProvider(config.labels)
        // The title is created before any text is set on it; setupActionBar must therefore run after
        // conference is available.
        actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, conference)
        actionBarTitle.setTitle(labels!!.getLabel(4))
        val banner = BannerBuilder(
            conference,
            appInfo,
            imageLoader,
            bannerHolder
        ).build("People")
        setBanner(banner)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Rows come from the presenters list bound in showResults, so each item is a
        // PosterPresenter and the cast holds.
        val presenter = (currentAdapter!!.getItem(position) as PosterPresenter)
        EventLog.openPresenter(this, presenter.getPresenterId())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated activity restore the same footer selection in onCreate.
        outState.putString(SELECTED_FOOTER, selectedFooter)
    }

    override fun isFilterEnabled(): Boolean = true

    override fun showResults(presenters: List<*>?) {
        // The adapter reads this.presenters, the list filled by filterResults, and ignores the
        // presenters argument.
        val adapter = PresenterRowAdapter(
            applicationContext,
            R.layout.poster_presenter_row,
            this.presenters,
            4,
            101,
            imageOptions
        )
        setResultsAdapter(adapter)
    }

    override fun filterResults(query: CharSequence?): List<PosterPresenter> {
        // Clearing this shared list first means the adapter that holds it sees only the new
        // results.
        presenters.clear()

        // Candidates come from the current filter state applied to the search text. The poster
        // query below then keeps only the presenters that have a matching poster and sets their
        // order.
        val filteredPresenters = currentFilterState!!.searchPresenters(query, presenterDataSource)
        // Case-insensitive title order, so "apple" sorts before "Banana".
        val orderBy = String.format("%s COLLATE NOCASE", "posterTitleSorting")
        val params = QueryParams().apply {
            orderBy(orderBy)
            where("buildCodeFilter", scheduleCode)
            // Grouping by presenter yields one poster row per presenter, so each presenter is
            // matched once.
            groupBy("harvPresenterID")
            where("appClientID", conference!!.clientId)
            where("appEventID", conference!!.account.appEventID)
        }

        // Rows may be null; a null row dereferenced inside the loop ends the loop through the
        // catch below.
        val posterData: List<PosterData?> = posterDao!!.query(params)
        // Any exception thrown inside is printed, and the entries added before it stay in
        // presenters, so a partial list is returned.
        try {
            // Nested loop keeps poster order and adds a presenter once per matching poster row, and
            // there is one row per presenter.
            if (filteredPresenters!!.isNotEmpty() && posterData.isNotEmpty()) {
                // Example: poster rows ordered P1 (presenter 7), P2 (presenter 3) and candidates A
                // (3), B (7) give [B, A], which follows poster order.
                posterData.forEach { data ->
                    filteredPresenters.forEach { presenter ->
                        if (data!!.harvPresenterID.equals(presenter.getPresenterData().harvesterId)) {
                            presenters.add(presenter)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns the same instance the adapter holds, not a copy.
        return presenters
    }

    override fun onBackPressed() {
        // Back restores the earlier state only when the current state allows it and one is stored.
        // Nulling previousFilterState lets only one level be undone, so the next Back leaves the
        // activity.
        if (currentFilterState!!.canGoBack() && previousFilterState != null) {
            currentFilterState = previousFilterState
            previousFilterState = null
            currentFilterState?.setListener(this)
            applyFilter(searchText)
        } else {
            super.onBackPressed()
        }
    }

    override fun onSearchFilterChanged(newSearchFilterState: SearchFilterState) {
        // Detaching the outgoing state's listener stops it from reporting to this activity while
        // it waits as the Back target.
        currentFilterState!!.setListener(null)
        previousFilterState = currentFilterState
        currentFilterState = newSearchFilterState
        currentFilterState?.setListener(this)
        // The bookmark toggle is shown only when the new state supports bookmarks.
        if (currentFilterState!!.hasBookmark()) {
            showBookmarkToggle()
        } else {
            hideBookmarkToggle()
        }
        resetSearch()
        applyFilter(searchText)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The outgoing state is released and not kept for Back, unlike in onSearchFilterChanged.
        currentFilterState!!.release()
        // Each footer radio button must carry its filter key as a String tag, or this cast throws.
        val footerKey = group.findViewById<View>(checkedId).tag as String
        currentFilterState = StringUtils.createSearchFilterState(footerKey, conference.eventId)
        // Returning to the base key "0" drops the Back history.
        if (footerKey == "0") {
            previousFilterState = null
        }
        selectedFooter = footerKey
        currentFilterState?.setListener(this)
        if (currentFilterState!!.hasBookmark()) {
            showBookmarkToggle()
        } else {
            hideBookmarkToggle()
        }
        resetSearch()
        applyFilter(searchText)
    }

    /**
     * Bookmark support always follows whichever filter state is current.
     */
    override fun hasBookmarks(): Boolean = currentFilterState!!.hasBookmark()

    companion object {
        private const val SELECTED_FOOTER = "selectedFooter"
    }
}
