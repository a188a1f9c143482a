/*
 * Shows the LMS home screen as a table of tiles built from data loaded in the background. onCreate
 * shows a progress bar, observes the view model's gridResult, then starts an AsyncRequest whose
 * emission is posted back through that view model, so it reaches onHomeScreenResult on the main
 * thread. On success the handler rebuilds the tile table and hides the bar after a delay; on error
 * it hides the bar and shows an alert. Each resume checks the session and hands off to the login
 * screen when login is required.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.RateAppHelper
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.reporting.ReportingClient
import com.velnevio.mydefaultpname.tiles.TileAnalytics
import com.velnevio.mydefaultpname.tiles.TileConference
import com.velnevio.mydefaultpname.tiles.TileFactory
import com.velnevio.mydefaultpname.tiles.TileGridBuilder
import com.velnevio.mydefaultpname.tiles.TileSection
import com.velnevio.mydefaultpname.core.data.auth.session.SessionUtils
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import dagger.android.AndroidInjection
import javax.inject.Inject

class LmsHomeActivity : BaseActivity() {
    @BindView(R.id.brickwall)
    lateinit var brickWall: TableLayout

    @BindView(R.id.lms_home_webViewLoading)
    lateinit var progressbar: LinearLayout

    @BindView(R.id.brickwall_scroller)
    lateinit var scrollView: ScrollView

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: LmsHomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so viewModelFactory is set when it is used below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lms_home)
        // Binding must follow setContentView because the bound views come from that layout;
        // touching them earlier hits uninitialised lateinit fields.
        ButterKnife.bind(this)
        RateAppHelper.showRateDialogIfNeeded(EventScribeApplication.getAccountDetails(), config, AppDatabase.getInstance(this), this)

        viewModel = ViewModelProvider(this, viewModelFactory).get(LmsHomeViewModel::class.java)
        showLoading()

        // The observer is registered before the request starts, so its result has somewhere to go.
        viewModel.gridResult.observe(this, ::onHomeScreenResult)

        AsyncRequest(body = GetTileScreenDataRequest(viewModel))
                .start()
                .subscribe {
                    // Posting through the view model moves the result onto the main thread before
                    // onHomeScreenResult sees it.
                    viewModel.postGridResult(it)
                }
    }

    private fun onHomeScreenResult(result: Result<HomeScreenGrid>) {
        when(result.status){
            Result.Status.SUCCESS -> {
                val grid = result.data
                // A successful result with no grid is logged and only the bar is hidden; any
                // existing tiles stay.
                if (grid == null) {
                    EventLog.log(conference.eventId, 23)
                    hideLoading()
                } else {
                    // Clearing first makes a second successful result replace the tiles rather
                    // than add to them.
                    brickWall.removeAllViews()
                    val reporting = ReportingClient(applicationContext)
                    val analytics = TileAnalytics(reporting, "18455")
                    val gridBuilder = TileGridBuilder(this, grid, ArrayList<HomeScreenWidget>(), scrollView, analytics)
                    gridBuilder.setScrollView(scrollView)
                    gridBuilder.buildTiles(brickWall, conference, TileSection("premium", TileFactory(this, TileConference(conference),
                            EventScribeApplication.getAccountDetails(), analytics, config)))

                    // The bar stays up 2500 ms after the tiles are built, then HideProgressTask
                    // hides it.
                    brickWall.postDelayed(HideProgressTask(this), 2500)
                }
            }
            Result.Status.ERROR -> {
                hideLoading()
                result.error?.message.let {
                    showAlert("Alert", it)
                }
            }
            Result.Status.LOADING -> showLoading()
        }
    }

    override fun showLoading() {
        // The guard lets late results and the delayed HideProgressTask run without touching views
        // of a finishing or destroyed activity.
        if(!isDestroyed && !isFinishing){
            progressbar.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if(!isDestroyed && !isFinishing){
            progressbar.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so coming back when login is needed opens
        // LmsLoginActivity and closes this screen.
        if(SessionUtils.isLoginRequired()) {
            startActivity(Intent(this, LmsLoginActivity::class.java))
            finish()
        }
    }

    override fun onLoadComplete() {
    }
}
