/*
 * Shows a lead's tags and lets the user toggle some of them, then saves the combined tag list.
 * onCreate injects, binds views and colours the header from the app config. It then observes both
 * view model streams and asks for the tags of the LeadAccountID extra. A tags result builds a
 * LeadItemsSource in a 100-column grid, and each tag click reaches toggleTagSelection through the
 * adapter's clickSubject. saveTags merges the selected ids with the loaded tags and sends them to
 * the view model, and ActionResultObserver then closes the screen on success.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadSpanSizeLookup
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class LeadActionsActivity : BaseActivity() {

    /**
     * Set again on every successful tag load, each time to a new subscription to that adapter's
     * clicks.
     */
    private lateinit var tagsSubscription: Disposable

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: LeadActionsViewModel

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout
    @BindView(R.id.tagsRecyclerView)
    lateinit var tagsRecyclerView: RecyclerView
    @BindView(R.id.btnSave)
    lateinit var saveButton: TextView

    /**
     * Tag ids toggled by clicks; this list controls whether the save button shows and what
     * saveTags sends.
     */
    private var selectedTagIds: ArrayList<Int> = ArrayList()
    /**
     * Comma-separated tag ids from the last successful load; while empty, saveTags sends only the
     * selected ids.
     */
    private var leadTags = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Fills viewModelFactory, which the ViewModelProvider call below reads; reading the
        // lateinit field before this would throw.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_profile_actions)
        // Must follow setContentView so the @BindView fields and the btn_back click handler find
        // views in the inflated layout.
        ButterKnife.bind(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[LeadActionsViewModel::class.java]

        val appColors = config
        val header = findViewById<ConstraintLayout>(R.id.header)
        // Only TextView and ImageView children of the header get the nav foreground colour; other
        // child views keep their own styling.
        for (i in 0 until header.childCount) {
            val child = header.getChildAt(i)
            if (child is TextView) child.setTextColor(Color.parseColor(appColors.navFgColor))
            else if (child is ImageView) DrawableCompat.setTint(child.drawable, Color.parseColor(appColors.navFgColor))
        }
        // The layout's own header background is kept unless navBgColor is non-empty.
        if (!TextUtils.isEmpty(appColors.navBgColor)) header.background =
            ColorDrawable(Color.parseColor(appColors.navBgColor))

        saveButton.setOnClickListener {
            saveTags(it)
        }

        // Both observers are tied to this activity's lifecycle, so they only get results while it
        // is started.
        viewModel.actionResult.observe(this, ActionResultObserver(this))
        viewModel.leadTags.observe(this) { onLeadTagsResult(it) }

        val leadAccountID = intent.getStringExtra("LeadAccountID")

        // Without the extra no request is made, so the list stays empty and the loading view is
        // never shown.
        if(leadAccountID != null) {
            viewModel.getLeadTags(leadAccountID)
        }
    }

    private fun onLeadTagsResult(result: Result<String>) {
        when (result.status) {
            Result.Status.ERROR -> hideLoading()
            Result.Status.LOADING -> showLoading()
            Result.Status.SUCCESS -> {
                // A success with null data skips building the list and only hides the loading
                // view.
                result.data?.let {
                    leadTags = it
                    val tagAdapter = LeadItemsSource().apply {
                        val highlightedIndex =
                            loadTags(leadTags, filterApplied = false)
                        // When loadTags returns -1 the list is still shown, but
                        // the screen closes by itself 3000 ms later.
                        if (highlightedIndex == -1) {
                            // close the screen after a short delay
                            Handler(Looper.getMainLooper()).postDelayed(
                                FinishActivityRunnable(
                                    this@LeadActionsActivity
                                ), 3000
                            )
                        }
                        setHeaderColor(resources.getColor(R.color.black, null))
                    }

                    tagsSubscription = tagAdapter.clickSubject.subscribe {
                        toggleTagSelection(it)
                    }

                    // The grid has 100 columns so LeadSpanSizeLookup can give each tag a width in
                    // hundredths of the row.
                    val tagGridLayoutManager = GridLayoutManager(
                        this,
                        100
                    )

                    // The lookup reads each item from the adapter to decide how many of the 100
                    // spans it takes.
                    tagGridLayoutManager.spanSizeLookup = LeadSpanSizeLookup(tagAdapter)

                    tagsRecyclerView.apply {
                        setHasFixedSize(true)
                        layoutManager = tagGridLayoutManager
                        adapter = tagAdapter
                    }
                }
                hideLoading()
            }
        }
    }

    /**
     * Toggles by value, e.g. clicks on 5, 7, 5 leave [7] with save visible; another click on 7
     * leaves [] and hides save.
     */
    private fun toggleTagSelection(id: Int) {
        if (selectedTagIds.contains(id))
            selectedTagIds.remove(id)
        else
            selectedTagIds.add(id)
        if (selectedTagIds.isNotEmpty()) {
            saveButton.visibility = View.VISIBLE
        } else {
            saveButton.visibility = View.GONE
        }
    }

    /**
     * Empty on purpose: the header built in onCreate takes the place of an action bar.
     */
    override fun setupActionBar() {
    }

    @OnClick(R.id.btn_back)
    fun closeScreen() {
        finish()
    }

    override fun showLoading() {
        // Results can come after finish(), as in ActionResultObserver, so the view is only changed
        // while the activity is alive.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (!isDestroyed && !isFinishing) {
            // INVISIBLE keeps the loading view's space in the layout, unlike the GONE used for the
            // save button.
            loading.visibility = View.INVISIBLE
        }
    }

    private fun saveTags(view: View) {
        // Does nothing while no tag is selected.
        if(selectedTagIds.isNotEmpty()) {
            val leadAcctId = intent.getStringExtra("LeadAccountID")
            val hasLeadTags = leadTags.isNotEmpty()

            // Worked example: leadTags "3, 5" loses its spaces and splits to ["3","5"]; a
            // selection of [5,8] removes "5" and adds "8", which gives "3,8".
            if (hasLeadTags) {
                val leadTagList = if (leadTags.contains(",")) {
                    leadTags.replace(" ", "").split(",") as ArrayList<String>
                } else {
                    // A single tag with no comma becomes a one-item list as it is.
                    ArrayList<String>().apply { add(leadTags) }
                }
                // selecting an already assigned tag removes it, otherwise it is added
                selectedTagIds.forEach { id ->
                    if(leadTagList.contains(id.toString())) {
                        leadTagList.remove(id.toString())
                    } else {
                        leadTagList.add(id.toString())
                    }
                }
                val finalTags = TextUtils.join(",", leadTagList)
                // Needs the LeadAccountID extra; the !! throws NullPointerException if it is
                // missing.
                viewModel.updateActionTags(leadAcctId!!, finalTags)
            } else {
                // With no loaded tags the selection is sent in click order, e.g. [8,2] gives
                // "8,2".
                val finalTags = TextUtils.join(",", selectedTagIds)
                viewModel.updateActionTags(leadAcctId!!, finalTags)
            }
        }
    }
}
