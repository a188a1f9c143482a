/*
 * Lists the event's presentations one day at a time, with a search box and a footer of day
 * buttons. filterResults loads the visible presentations into cachedSessions once per resume. It
 * then narrows them by bookmark flag, selected day and search term, and sorts them. showResults
 * builds a new adapter and section headers for each result. On the first showResults,
 * loadDayFilter builds the day footer from the cache, sets selectedDate and filters again; later
 * day taps do the same through dayChangeListener. The sessions field is set to the rows handed to
 * the adapter, so onItemClick can index into it.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.favorites.FavoriteClickHandler
import com.velnevio.mydefaultpname.footer.FilterFooter
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.presentations.PresentationFilters
import com.velnevio.mydefaultpname.presentations.PresentationBookmarker
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationFavoriteFactory
import com.velnevio.mydefaultpname.presentations.PresentationImageBinder
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.PresentationLogoBinder
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter
import com.velnevio.mydefaultpname.presentations.PresentationSearchFilter
import com.velnevio.mydefaultpname.presentations.PresentationSettings
import com.velnevio.mydefaultpname.presentations.PresentationSortComparator
import com.velnevio.mydefaultpname.presentations.PresentationStartEndComparator
import com.velnevio.mydefaultpname.presentations.PresentationSyncer
import com.velnevio.mydefaultpname.presentations.PresentationThumbnailBinder
import com.velnevio.mydefaultpname.presentations.PresentationTimeFormatter
import com.velnevio.mydefaultpname.presentations.ScheduleCodeHelper
import com.velnevio.mydefaultpname.presentations.SuperSessionComparator
import com.velnevio.mydefaultpname.presentations.urls.PresentationUrlFactory
import com.velnevio.mydefaultpname.recycler.GenericSectionizer
import com.velnevio.mydefaultpname.recycler.NoOpBinder
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder
import com.velnevio.mydefaultpname.recycler.RecyclerBinder
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.recycler.SectionHeaderDecoration
import com.velnevio.mydefaultpname.sync.SyncService
import com.velnevio.mydefaultpname.utils.DateUtils
import com.velnevio.mydefaultpname.utils.UtcOffsetConverter
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.comparisons.compareBy

/**
 * Screen displaying sessions by a single day, with a footer to choose the day.
 */
open class SessionBrowseByDateWithFilterActivity : BaseRecyclerActivity<PresentationData>() {
    /**
     * Created in onCreate for the event's conference; it backs both the session query in
     * filterResults and the favorite factory used by the bookmark handler.
     */
    private lateinit var presentationDao: PresentationDao

    /**
     * The list of sessions displayed by the screen.
     */
    private lateinit var sessions: List<PresentationData>

    /**
     * A cache of all sessions loaded for the screen, prior to filtering.
     */
    @Volatile
    private var cachedSessions: MutableList<PresentationData>? = null
    /**
     * Binders built in onCreate and handed to recyclerBuilder, each filling one part of a
     * presentation_recycler_row.
     */
    private lateinit var headerBinder: RecyclerBinder<PresentationData, ImageView>
    private lateinit var titleBinder: RecyclerBinder<PresentationData, TextView>
    private lateinit var imageBinder: RecyclerBinder<PresentationData, ImageView>
    private lateinit var logoBinder: RecyclerBinder<PresentationData, ImageView>
    private lateinit var timeBinder: RecyclerBinder<PresentationData, TextView>
    private lateinit var recyclerBuilder: RecyclerAdapterBuilder<PresentationData>
    private lateinit var sessionFilter: PresentationSearchFilter
    private lateinit var scheduleCodeHelper: ScheduleCodeHelper
    /**
     * Bundle from the launching intent, parsed for schedule codes and later filled with session
     * keys when a session row is opened.
     */
    private var extras: Bundle? = null
    private lateinit var presentationSettings: PresentationSettings
    private var recyclerAdapter: RecyclerViewAdapter<PresentationData>? = null
    /**
     * Bound by ButterKnife; loadDayFilter fills this container and the radio group below with one
     * button per day.
     */
    @BindView(R.id.filter_footer)
    @JvmField
    var filterFooter: RelativeLayout? = null
    @BindView(R.id.footer_filter_group)
    @JvmField
    var filterRadioGroup: RadioGroup? = null
    //Image options to pass to the Image Loader
    private var imageOptions: ImageOptions = ImageOptions.Builder().apply {
        cacheInMemory(true)
        cacheOnDisk(true)
    }.build()
    private lateinit var headerDecoration: SectionHeaderDecoration

    /**
     * Whether the screen has been loaded for the first time.
     */
    private var firstLoad: Boolean = true
    /**
     * The Session format of the date associated with the date filter currently in use.
     */
    @Volatile
    private var selectedDate: String = ""
    /**
     * Whether or not to use strict session times.
     */
    private var strictSessions: Boolean? = false

    companion object {
        /**
         * The default index of the footer before any tabs have been selected.
         */
        const val DEFAULT_DAY_INDEX = 0
    }

    /**
     * The custom action bar title comes from the conference, and the banner is built for the
     * "Presentations" area.
     */
    override fun setupActionBar() {
        actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference())
        setBanner(BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder()).build("Presentations"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once here and passed to every session query in filterResults.
        strictSessions = getConfig().enforceStrictSessions()

        // Section headers are drawn by an item decoration of fixed pixel height rather than as
        // separate rows, so adapter positions map one to one onto sessions.
        setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        val headerHeight = resources.getDimensionPixelSize(R.dimen.recycler_header_height)
        headerDecoration = SectionHeaderDecoration(headerHeight, true)
        getRecyclerView().addItemDecoration(headerDecoration)

        presentationDao = PresentationDao(applicationContext, getConference())
        presentationSettings = getConfig().eventJson.presentationSettings

        // Row titles combine a session number and a presentation number, each formatted by the
        // event's own pattern.
        titleBinder = SessionTitleBinder(SessionNumberFormatter(getConfig().sessionNumberFormat),
                PresentationNumberFormatter(getConfig().presNumberFormat, getConfig().hasPresentationNumbers()), presentationSettings)
        // The bookmark chain runs from the favorite click handler through the bookmarker to the
        // favorite factory, which writes through the DAO and syncer.
        val syncer = PresentationSyncer(applicationContext, SyncService(applicationContext, getConference()))
        val bookmarker = PresentationBookmarker(getConference(),
            PresentationFavoriteFactory(presentationDao, syncer))
        headerBinder = SessionImageBinder(
            PresentationImageBinder(imageLoader,
                FavoriteClickHandler(bookmarker, imageLoader, imageOptions, this)), imageLoader)
        val presentationURLFactory = PresentationUrlFactory(EventScribeApplication.getAccountDetails().accountEventID,
            EventScribeApplication.getAccountDetails().accountClientID)
        presentationURLFactory.formatSlideUrl(getConfig().slideFmt)

        imageBinder = PresentationThumbnailBinder(imageLoader, imageOptions)
        EventScribeApplication.getAccountDetails().accountAccessLevel
        logoBinder = PresentationLogoBinder()
        // Display mode 0 hides times entirely; any other mode picks the super-session time binder
        // when this screen shows super sessions, otherwise a label-aware session time binder.
        timeBinder = if (presentationSettings.superSessionTimeDisplayMode == 0) {
            NoOpBinder()
        } else {
            if (showsSuperSessions()) {
                SuperSessionTimeBinder()
            } else {
                SessionTimeBinder(PresentationTimeFormatter(LabelProvider(getConfig().labels)))
            }
        }

        recyclerBuilder = RecyclerAdapterBuilder()
        recyclerBuilder.setRowBinder(titleBinder)
        recyclerBuilder.setListener(this)
        recyclerBuilder.setImageBinder(imageBinder)
        recyclerBuilder.setHeaderBinder(headerBinder)
        recyclerBuilder.setLogoBinder(logoBinder)
        recyclerBuilder.setTimeBinder(timeBinder)
        recyclerBuilder.setLayout(R.layout.presentation_recycler_row)

        // The schedule codes parsed here limit the DAO query in filterResults.
        extras = intent.getBundleExtra("bundle")
        scheduleCodeHelper = ScheduleCodeHelper(extras)
        scheduleCodeHelper.parse()
        sessionFilter = PresentationSearchFilter()

        val buttonFmt: SimpleDateFormat
        if (resources.getBoolean(R.bool.islarge)) {
            buttonFmt = SimpleDateFormat(presentationSettings.presentationDayButtonFormat,
                    Locale.US)
        } else {
            buttonFmt = SimpleDateFormat(presentationSettings.presentationDayButtonPhoneFormat,
                    Locale.US)
        }
    }

    /**
     * A row with no id opens the session's presentation list, passing sessionID, date and title
     * through extras; a row with an id opens that presentation. The first path requires the intent
     * to have carried a bundle.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, rowId: Long) {
        val data = sessions[position]
        val sessionId = data.id

        if (sessionId == null) {
            extras!!.putInt("searchOption", 9)
            extras!!.putString("sessionId", data.sessionID)
            extras!!.putString("date", data.date)
            extras!!.putString("sessionName", data.title)
            EventLog.showSessionPresentations(this, extras)
        } else {
            EventLog.showPresentation(this, sessionId)
        }
    }

    /*
	 * Clears the cached sessions so they are reloaded when the activity resumes.
	 */
    override fun onResume() {
        // Dropping the cache before super.onResume() makes the next filterResults call query the
        // DAO again, so bookmark changes made on other screens are picked up.
        this.cachedSessions = null
        super.onResume()
    }

    /**
     * The cache is filled on the first call after a resume; later calls, such as each search
     * keystroke or day change, only filter and sort it in memory.
     */
    override fun filterResults(searchTerm: CharSequence): List<PresentationData> {
        val whereParams = HashMap<String, String>()
        // A missing appEventID is sent as an empty string rather than leaving the key out.
        whereParams.put("appEventID", EventScribeApplication.getAccountDetails().appEventID.orEmpty())
        if (cachedSessions == null) {
            try {
                // Each non-empty schedule code adds one equality condition; if only the second
                // code is set, the map holds appEventID and scheduleCode2.
                var scheduleCode = scheduleCodeHelper.getScheduleCodeApp()
                if (StringUtils.isNotEmpty(scheduleCode)) {
                    whereParams.put("scheduleCodeApp", scheduleCode!!)
                }
                scheduleCode = scheduleCodeHelper.getScheduleCode2()
                if (StringUtils.isNotEmpty(scheduleCode)) {
                    whereParams.put("scheduleCode2", scheduleCode!!)
                }

                scheduleCode = scheduleCodeHelper.getScheduleCode3()
                if (StringUtils.isNotEmpty(scheduleCode)) {
                    whereParams.put("scheduleCode3", scheduleCode!!)
                }

                cachedSessions = presentationDao.findWithSessions(null, getConfig().byDaySorting,
                        getConference(), whereParams, strictSessions).items
                cachedSessions = PresentationFilters.filterVisible(cachedSessions,
                        getConfig(), EventScribeApplication.getAccountDetails())
            } catch (e: SQLException) {
                // The cache stays null after a query failure, so the next call queries again.
                return emptyList()
            }

        }

        // The capacity is only a sizing hint; the list grows if needed.
        val daySessions = ArrayList<PresentationData>(cachedSessions!!.size)

        // In bookmark mode a session must be bookmarked and fall on the selected day. Otherwise a
        // non-empty selectedDate keeps that day only, and with neither set the whole cache passes
        // through.
        if (bookmarkedOnly || StringUtils.isNotEmpty(selectedDate)) {
            for (i in cachedSessions!!.indices) {
                val session = cachedSessions!![i]
                if (bookmarkedOnly) {
                    if (session.sessionName?.contains("Integrated Informatics") == true) {
                        Log.d("Session", session.sessionName)
                    }
                    if (session.isBookmarked && selectedDate == session.date) {
                        daySessions.add(session)
                    }
                } else if (StringUtils.isNotEmpty(selectedDate)) {
                    if (selectedDate == session.date) {
                        daySessions.add(session)
                    }
                }
            }
        } else {
            daySessions.addAll(cachedSessions!!)
        }

        var filteredSessions: List<PresentationData> = sessionFilter.filter(daySessions, searchTerm)

        val sourceList = ArrayList<Any?>()
        for (i in filteredSessions.indices) {
            sourceList.add(filteredSessions[i].favSource)
        }

        // With no by-day sorting configured the default comparator is used. Otherwise the list is
        // sorted by the start/end comparator and then again by startUNIX and endUNIX; sortedWith
        // is stable, so rows with equal times keep the first sort's order.
        if (StringUtils.isEmpty(getConfig().byDaySorting)) {
            try {
                Collections.sort(filteredSessions, PresentationSortComparator())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        } else {
            val list = PresentationList(filteredSessions, getConference())
            try {
                Collections.sort(list, PresentationStartEndComparator())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            filteredSessions = list.items.sortedWith(compareBy({ it.startUNIX }, { it.endUNIX }))
        }

        // When the event hides M-build codes, sessions whose scheduleCodeApp equals "M" in any
        // case are dropped; sessions with a null code are kept.
        if (!getConference().config!!.eventJson.sessionSettings.showMbuildCodeOnSessionProfile) {
            val shownSessions = ArrayList<PresentationData>()
            for (session in filteredSessions) {
                if (session.scheduleCodeApp == null || !session.scheduleCodeApp.equals("M", ignoreCase = true)) {
                    shownSessions.add(session)
                }
            }
            filteredSessions = shownSessions
        }

        return filteredSessions
    }

    override fun showResults(results: List<PresentationData>) {
        // The first load builds the day footer from the cache, which sets selectedDate. The list
        // is then narrowed to that day because filterResults ran while selectedDate was still
        // empty.
        if (firstLoad && cachedSessions != null) {
            // Cleared before loadDayFilter, whose own applyFilter call filters again, so this
            // branch runs once; later result sets are shown unchanged.
            firstLoad = false
            loadDayFilter(cachedSessions!!)
            // On the first load only the sessions of the preselected day are shown
            if (results.size > 0) {
                // Rows are kept only when their date string equals selectedDate: of three results
                // with one on the selected day, one row is shown. The capacity of a fifth of the
                // results is only a starting size.
                val daySessions = ArrayList<PresentationData>(results.size / 5)
                val day = selectedDate
                for (i in results.indices) {
                    val session = results[i]
                    if (day == session.date) {
                        daySessions.add(session)
                    }
                }
                sessions = daySessions
            } else {
                // An empty result needs no day trimming.
                sessions = results
            }
        } else {
            sessions = results
        }

        // A new adapter is built for every result set rather than updating the old one.
        recyclerBuilder.setItems(sessions)
        recyclerAdapter = recyclerBuilder.build(this)

        val currentSorting = getConference().config!!.byDaySorting
        val sectionizer =
                if (showsSuperSessions()) {
                    var superSessions = ArrayList<PresentationData>()
                    if (!sessions.isEmpty()) {
                        for (session in sessions) {
                            if (session.superSessionLabel != null && !session.superSessionLabel.isEmpty()) {
                                superSessions.add(session)
                            }
                        }
                    }
                    sessions = superSessions
                    recyclerBuilder.setItems(superSessions)
                    recyclerAdapter = recyclerBuilder.build(this)
                    // Sorted by label and then by SuperSessionComparator; Collections.sort is
                    // stable, so rows the second comparator ties on stay in label order.
                    superSessions.sortWith(compareBy { it.superSessionLabel })
                    val superSessionSectionizer = GenericSectionizer(superSessions) { session: PresentationData -> session.superSessionLabel }
                    Collections.sort(superSessions, SuperSessionComparator())
                    superSessionSectionizer
                } else {
                    // Regular sessions are sectioned by a labeler that takes the event's by-day
                    // sorting into account.
                    GenericSectionizer(sessions, SessionSectionLabeler(this, currentSorting))
                }

        getRecyclerView().setAdapter(recyclerAdapter)
        // The decoration draws the sectionizer's headers over the rows of the adapter set above.
        headerDecoration.setHeaders(sectionizer.getSections())
    }

    /** Whether the list shows only super-session rows, sectioned by their label: as the event's config says. */
    protected open fun showsSuperSessions(): Boolean = getConfig().hasSuperSessions()

    override fun getLayoutId(): Int {
        return R.layout.top_filter_recycler_search
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun isFilterEnabled(): Boolean {
        return true
    }

    /**
     * Each day button's tag holds its session date key, so selecting it stores that key and
     * filters again with the current search text.
     */
    private val dayChangeListener = RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
        selectedDate = radioGroup.findViewById<View>(checkedId).tag as String
        onFilterChanged()
        applyFilter(searchText)
    }

    /*
	 * Loads and displays the filter by day tabs.
	 */
    private fun loadDayFilter(allSessions: List<PresentationData>) {
        // Only the size of parsedDates is used, to decide whether any dated session exists. A date that
        // fails to parse adds nothing to parsedDates but still gets a button.
        val parsedDates = ArrayList<Date>()
        // Maps each session date string to its button label; insertion order fixes the button
        // order.
        val formattedDateStrings = LinkedHashMap<String, String>()
        val presentationSettings = getConfig().eventJson.presentationSettings
        // A missing event UTC offset is treated as 0.
        val utcOffset = UtcOffsetConverter((getConfig().uto ?: "0").toInt())
        var buttonFmt: SimpleDateFormat
        if (resources.getBoolean(R.bool.islarge)) {
            buttonFmt = SimpleDateFormat(presentationSettings.presentationDayButtonFormat,
                    Locale.getDefault())
        } else {
            buttonFmt = SimpleDateFormat(presentationSettings.presentationDayButtonPhoneFormat,
                    Locale.getDefault())
        }

        val eventDay = Calendar.getInstance()

        val sortedSessions = ArrayList(allSessions)
        // Sorting by start time means each date key is first inserted by that day's earliest
        // session, so buttons run in date order. A later put for the same key replaces only the
        // label, not the position.
        Collections.sort(sortedSessions) { first, second -> first.startUNIX!!.compareTo(second.startUNIX!!) }

        for (i in sortedSessions.indices) {
            val session = sortedSessions[i]
            // On-demand sessions get no day button.
            if (!session.isOnDemand) {
                // The button label is formatted from the start time shifted to event time, while
                // the map key stays the session's own date string.
                val eventMillis = utcOffset.toEventTime(session.startUNIX!!.toLong())
                eventDay.timeInMillis = eventMillis
                if (StringUtils.isNotEmpty(session.date)) {
                    val dateFormat = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                    try {
                        parsedDates.add(dateFormat.parse(session.date))
                    } catch (ignored: Exception) {
                    }

                    formattedDateStrings.put(session.date!!, buttonFmt.format(eventDay.time))
                }
            }
        }

        // Without at least one parsed date no footer is built and selectedDate stays empty, so
        // later filtering does not narrow by day.
        if (parsedDates.size > 0) {
            val builder = FilterFooter.Builder(this)
            builder.setSdkVersion(getConfig().homeScreenVersion)
            builder.setTextColor(getConfig().navFgColor)
            builder.setBackgroundColor(getConfig().navBgColor)
            builder.setOnCheckedChangeListener(dayChangeListener)

            val presentationSettings = getConfig().eventJson.presentationSettings
            val buttonPattern = if (resources.getBoolean(R.bool.islarge)) {
                presentationSettings.presentationDayButtonFormat
            } else {
                presentationSettings.presentationDayButtonPhoneFormat
            }
            // The footer's line count is the number of newline-separated parts in the button
            // pattern, for example 2 for a pattern holding one "\n".
            builder.setLines(buttonPattern.split("\n").size)

            builder.setEntries(formattedDateStrings)

            // If today's date is one of the keys, today's button is preselected; otherwise the
            // first key, the earliest day, is used.
            val now = DateUtils.SESSION_DATE_FORMAT.format(Calendar.getInstance().time)
            if (StringUtils.isNotEmpty(now) && formattedDateStrings.keys.contains(now)) {
                val date = Date()
                val selectedFormat = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                selectedDate = selectedFormat.format(date)
                builder.setSelectedKey(now)
            } else {
                // Both the selected key and selectedDate are the first date key.
                builder.setSelectedKey(formattedDateStrings.keys.toTypedArray()[DEFAULT_DAY_INDEX])
                selectedDate = formattedDateStrings.keys.toTypedArray()[DEFAULT_DAY_INDEX]
            }

            builder.build().populate(filterFooter, filterRadioGroup)
            // Filters again now that selectedDate is set.
            applyFilter(searchText)
        }
    }
}
