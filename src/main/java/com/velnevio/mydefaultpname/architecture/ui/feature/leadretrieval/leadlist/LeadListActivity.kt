/*
 * Shows conference leads in a sectioned list with a search box, a category footer, a side index
 * for jumping between sections, and pull-to-refresh. onCreate observes four view-model streams and
 * asks for the full list. The first successful full load builds the adapter, the header
 * decoration, the side index and the footer. Later filtered and category results only swap data
 * into those, so they depend on that load having succeeded first. Tapping a row either opens the
 * lead's profile or drills into a category. Returning from the profile refetches that lead and
 * reloads whichever view is showing.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.domain.util.Result.Status as ResultStatus
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.footer.FilterFooter
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory
import com.velnevio.mydefaultpname.recycler.SectionHeader
import com.velnevio.mydefaultpname.recycler.SectionHeaderDecoration
import com.velnevio.mydefaultpname.utils.ViewUtils
import com.velnevio.mydefaultpname.utils.ui.LayoutUtils
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class LeadListActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    /**
     * Hidden sizing views: the side index reads the height of one to decide how many entries fit,
     * and measures the other for its width.
     */
    @BindView(R.id.tvSizerWidth)
    lateinit var tvSizerWidth: View
    @BindView(R.id.tvSizerHeight)
    lateinit var tvSizerHeight: View

    @BindView(R.id.sideIndex)
    lateinit var sideIndex: LinearLayout

    @BindView(R.id.sideIndexHolder)
    lateinit var sideIndexHolder: View

    @BindView(R.id.search_box)
    lateinit var edtSearch: EditText

    @BindView(R.id.lead_list)
    lateinit var leadListView: RecyclerView

    @BindView(R.id.pullToRefresh)
    lateinit var pullToRefresh: SwipeRefreshLayout

    lateinit var viewModel: LeadListViewModel
    private var disposable: Disposable? = null
    /**
     * Maps footer radio tags to category labels; the entry under key "0" is the category whose
     * rows open profiles directly.
     */
    private var categoryMap: Map<String, String> = HashMap()
    private lateinit var recyclerSectionHeaderDecoration: SectionHeaderDecoration
    private var allCategoryLabel = ""
    private var previousSearchText = ""
    /**
     * Holds a label from categoryMap, not a key; later loads unwrap it with !!, so it must be set
     * before any reload.
     */
    var selectedCategory: String? = null
    /**
     * Top-level search text, written back into the search box when leaving a category.
     */
    var searchText = ""
    /**
     * Display text of the row that was drilled into, reused to rebuild that category after a lead
     * is refetched.
     */
    private var leadDisplayText = ""
    /**
     * True while the list shows one row's category drill-down rather than the filtered top-level
     * list.
     */
    var inCategory = false
    /** What the search box holds inside a category. */
    var categorySearchText: String? = null
    /** The key the category's leads are sorted and searched by (every category list is built by name). */
    var categoryFilterBy: String? = "Name"
    private val sideIndexTextColor = Color.WHITE
    private val sideIndexBackgroundColor = Color.BLACK
    var leads: List<Lead> = ArrayList()
        private set
    var categoryLeads: List<Lead> = ArrayList()
        private set

    fun provideViewModelFactory(): ViewModelFactory {
        return viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before the view model is
        // created below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lead_list)
        // Binding must follow setContentView, since the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(LeadListViewModel::class.java)

        viewModel.leadListData.observe(this, { result ->
            onLeadListChanged(
                result
            )
        })

        viewModel.filteredLeadListData.observe(this, { result ->
            onFilteredLeadListChanged(
                result
            )
        })

        viewModel.categoryLeadListData.observe(this, { result ->
            onCategoryLeadListChanged(
                result
            )
        })

        viewModel.leadData.observe(this, { result ->
            onLeadChanged(
                result
            )
        })

        // Requested after all observers are attached, so no result from the first load is missed.
        viewModel.loadLeadList()

        pullToRefresh.setOnRefreshListener { onRefresh() }
    }

    override fun onDestroy() {
        // Only the latest row-click subscription is held here, the one from the most recent
        // successful full load.
        if (disposable != null) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    private fun onRefresh() {
        // While a lead sync is pending, the refresh is refused and the spinner that the swipe
        // started is turned off.
        if (ViewUtils.hasPendingLeadSync(this)) {
            showAlert(
                getString(R.string.please_wait),
                getString(R.string.lead_pushing_alert_msg)
            )
            pullToRefresh.isRefreshing = false
        } else {
            pullToRefresh.isRefreshing = true
            viewModel.loadLeadList()
        }
    }

    /**
     * A success rebuilds the whole screen from the new state: adapter, layout manager, headers,
     * side index and footer.
     */
    private fun onLeadListChanged(result: Result<*>) {
        when (result.status) {
            ResultStatus.SUCCESS -> {
                hideLoading()
                pullToRefresh.isRefreshing = false
                val state =
                    result.data!! as LeadListState
                leads = state.leads
                categoryMap = state.categories
                selectedCategory = state.selectedCategory
                val clearButtonTouchListener = ClearButtonTouchListener(
                    this
                )
                edtSearch.addTextChangedListener(
                    SearchTextWatcher(
                        this,
                        clearButtonTouchListener
                    )
                )
                val adapter = LeadListAdapter(
                    leads, selectedCategory!!
                )
                val layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                leadListView.layoutManager = layoutManager
                // Old decorations are removed first so a reload does not draw section headers
                // twice.
                while (leadListView.itemDecorationCount > 0) {
                    leadListView.removeItemDecorationAt(0)
                }
                val headerSize =
                    resources.getDimensionPixelSize(R.dimen.recycler_header_height)
                recyclerSectionHeaderDecoration =
                    SectionHeaderDecoration(headerSize, true)
                recyclerSectionHeaderDecoration.setHeaders(state.sections)
                leadListView.addItemDecoration(recyclerSectionHeaderDecoration)
                leadListView.adapter = adapter
                // Row clicks arrive from the adapter's subject and are routed to onLeadRowClick
                // together with that adapter.
                disposable = adapter.clickSubject.subscribe { lead: Lead ->
                    onLeadRowClick(
                        adapter,
                        lead
                    )
                }
                updateSideIndex(state.sideIndexEntries)
                val leadCategory = state.categories
                // The footer takes the configured nav colours, lists every category, marks the
                // selected one, and reports changes to onCheckedChanged.
                val footerBuilder = FilterFooter.Builder(this)
                footerBuilder.setSdkVersion(getConfig().homeScreenVersion)
                footerBuilder.setTextColor(getConfig().navFgColor)
                footerBuilder.setBackgroundColor(getConfig().navBgColor)
                footerBuilder.setOnCheckedChangeListener(this)
                footerBuilder.setAnchorView(findViewById(R.id.holder))
                footerBuilder.setParent(findViewById<ViewGroup>(R.id.default_search_layout))
                footerBuilder.setEntries(leadCategory)
                footerBuilder.setSelectedKey(selectedCategory)
                footerBuilder.build().show()
            }
            ResultStatus.ERROR -> {
                hideLoading()
                pullToRefresh.isRefreshing = false
                val error = result.error
                showAlert("Alert", error?.message)
            }
            // During a pull-to-refresh the swipe spinner already shows progress, so the loading
            // overlay is not shown as well.
            ResultStatus.LOADING -> if (!pullToRefresh.isRefreshing) {
                showLoading()
            }
        }
    }

    override fun onBackPressed() {
        // With exactly one fragment back-stack entry the default back handling runs; otherwise
        // back first leaves a category, if one is open.
        if (supportFragmentManager.backStackEntryCount == 1) {
            super.onBackPressed()
        } else {
            if (inCategory) {
                inCategory = false
                // Leaving a category restores the top-level search text, moves the cursor to its
                // end and reloads the filtered list.
                edtSearch.setText(searchText)
                edtSearch.setSelection(searchText.length)
                viewModel.loadFilteredLeadList(leads, selectedCategory!!, searchText)
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun onLeadChanged(result: Result<*>) {
        when (result.status) {
            ResultStatus.SUCCESS -> {
                hideLoading()
                val lead =
                    result.data!! as Lead
                Timber.d("lead = $lead")
                // The refetched lead is passed to copy on the first entry with the same accountID;
                // the break stops the search there.
                for (i in leads.indices) {
                    if (lead.accountID!! == leads[i].accountID) {
                        leads[i].copy(lead)
                        break
                    }
                }
                // The view currently showing is reloaded: the filtered list at top level, or the
                // drilled category rebuilt from leadDisplayText.
                if (!inCategory) {
                    viewModel.loadFilteredLeadList(
                        leads,
                        selectedCategory!!, searchText
                    )
                } else {
                    viewModel.loadCategoryLeadList(
                        leads,
                        selectedCategory!!,
                        leadDisplayText
                    )
                }
            }
            ResultStatus.ERROR -> {
                hideLoading()
                val error = result.error
                showAlert("Alert", error?.message)
            }
            ResultStatus.LOADING -> showLoading()
        }
    }

    private fun onCategoryLeadListChanged(result: Result<*>) {
        when (result.status) {
            ResultStatus.SUCCESS -> {
                hideLoading()
                val state =
                    result.data!! as LeadListState
                categoryLeads = state.leads
                // The category view's sort key comes from the state's selectedCategory, not from
                // the footer selection.
                categoryFilterBy = state.selectedCategory
                refreshLeadList(
                    categoryLeads,
                    state.sections,
                    state.selectedCategory
                )
                updateSideIndex(state.sideIndexEntries)
            }
            ResultStatus.ERROR -> {
                hideLoading()
                val error = result.error
                showAlert("Alert", error?.message)
            }
            ResultStatus.LOADING -> showLoading()
        }
    }

    private fun onFilteredLeadListChanged(result: Result<*>) {
        when (result.status) {
            ResultStatus.SUCCESS -> {
                hideLoading()
                val state =
                    result.data!! as LeadListState
                // Only the adapter data, headers and side index change; the adapter and decoration
                // from the full load are reused.
                refreshLeadList(state.leads, state.sections, state.selectedCategory)
                updateSideIndex(state.sideIndexEntries)
            }
            ResultStatus.ERROR -> {
                hideLoading()
                val error =
                    result.error
                showAlert("Alert", error?.message)
            }
            ResultStatus.LOADING -> showLoading()
        }
    }

    private fun onLeadRowClick(
        adapter: LeadListAdapter,
        lead: Lead
    ) {
        // Inside a category, and in the category under key "0", a tap opens the profile; launcher
        // returns the account ID so the lead can be refetched.
        if (inCategory) {
            val intent = Intent(this, LeadProfileActivity::class.java)
            intent.putExtra("LeadAccountID", lead.accountID)
            launcher.launch(intent)
        } else {
            if (selectedCategory == categoryMap["0"]) {
                val intent = Intent(this, LeadProfileActivity::class.java)
                intent.putExtra("LeadAccountID", lead.accountID)
                launcher.launch(intent)
            } else {
                // In any other category the tap drills in: it saves the search state, marks
                // inCategory, empties the search box and loads the leads matching the row's
                // display text.
                previousSearchText = searchText
                allCategoryLabel = categoryMap["0"]!!
                inCategory = true
                leadDisplayText = adapter.getDisplayText(lead)
                edtSearch.editableText.clear()
                viewModel.loadCategoryLeadList(
                    leads,
                    selectedCategory!!,
                    adapter.getDisplayText(lead)
                )
            }
        }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // Each radio's tag must be a key of categoryMap; a missing key leaves selectedCategory
        // null and the !! below throws.
        val radio = radioGroup?.findViewById<View>(checkedId) as View
        val key = radio.tag.toString()
        selectedCategory = categoryMap[key]
        // A category change always returns to the top level, clears the search and scrolls to the
        // first row.
        inCategory = false
        edtSearch.editableText.clear()
        searchText = ""
        viewModel.loadFilteredLeadList(leads, selectedCategory!!, searchText)
        leadListView.scrollToPosition(0)
    }

    override fun showLoading() {
        // Views are not touched once the activity is finishing or destroyed, since results can
        // arrive late.
        if (!this.isDestroyed && !this.isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (!this.isDestroyed && !this.isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    // Fills the side index; when not every entry fits the holder's height, entries are skipped evenly.
    private fun updateSideIndex(information: List<SectionHeader>) {
        sideIndex.removeAllViews()
        sideIndexHolder.background = ColorDrawable(sideIndexBackgroundColor)
        val sideIndexCount = information.size
        if (sideIndexCount < 1) {
            return
        }
        // The number of index rows that fit, e.g. a 600px holder and a 20px sizer give 30.
        val viewHeight = sideIndexHolder.height.toDouble() / tvSizerHeight.height.toDouble()
        // Step between shown sections: 90 sections in 30 slots gives 3.0, so sections 1, 4, 7 … 88
        // are shown; with 26 sections the step is raised to 1 and all are shown.
        var indexAddAmount = sideIndexCount / viewHeight
        if (indexAddAmount < 1) {
            indexAddAmount = 1.0
        }
        val listener = SectionJumpTouchListener(
            this, information
        )
        // A Double counter keeps fractional steps even: a step of 1.5 picks sections 1, 2, 4, 5, 7
        // … after toInt truncation. Before layout, a zero holder height makes the step infinite,
        // so only the first section is shown.
        var sideIndexItem = 1.0
        while (sideIndexItem <= sideIndexCount) {
            val section = information[sideIndexItem.toInt() - 1]
            val title = section.title
            val tv = TextView(this)
            tv.text = title
            tv.setTextColor(sideIndexTextColor)
            tv.gravity = Gravity.CENTER
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.standard_text_small)
            )
            tv.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0f
                )
            // All index entries share one listener that is given the full section list, not only
            // the entries shown.
            tv.setOnTouchListener(listener)
            sideIndex.addView(tv)
            sideIndexItem += indexAddAmount
        }
        sideIndex.gravity = Gravity.CENTER
        // measure(0, 0) asks for an unconstrained size; the holder becomes that width plus 10dp.
        tvSizerWidth.measure(0, 0)
        LayoutUtils.setWidth(
            sideIndexHolder,
            tvSizerWidth.measuredWidth + StringUtils.dpToPx(10f)
        )
    }

    private fun refreshLeadList(
        leads: List<Lead>,
        information: List<SectionHeader>,
        selectedCategory: String
    ) {
        // Assumes onLeadListChanged has already set the adapter and decoration; before that the
        // cast or the lateinit access fails.
        recyclerSectionHeaderDecoration.setHeaders(information)
        val adapter = leadListView.adapter as LeadListAdapter
        adapter.updateData(leads, selectedCategory)
    }

    override fun setupActionBar() {
        actionBarTitle = ActionBarTitleFactory.create(
            ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_CUSTOM, getConference()
        )
        val bannerBuilder =
            BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder())
        setBanner(bannerBuilder.build("Home"))
    }

    /** The screen's options menu and title, as LeadListMenu gives them. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val leadListMenu = LeadListMenu(getConference())
        menuInflater.inflate(leadListMenu.getMenuResId(), menu)
        leadListMenu.configureMenu(menu)
        setTitleText(leadListMenu.getMenuTitle())
        return leadListMenu.isMenuVisible()
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult needs.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onLeadResultReceived(
            result
        )
    }

    private fun onLeadResultReceived(result: ActivityResult) {
        val intent = result.data
        // If the profile returns no intent, the ID is null and getLead is still called with null.
        val leadAccountId =
            intent?.getStringExtra("LeadAccountID")
        Timber.d("fetching lead with lead Account Id = $leadAccountId")
        viewModel.getLead(leadAccountId)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
