/*
 * Shows and changes two lead-retrieval settings, whether this device holds a license and which
 * scan mode is used, as two pairs of radio buttons. The activity observes four results from
 * LeadSettingsViewModel, each reporting loading, success or error; it shows or hides the progress
 * bar and, for the license and scan mode, sets which radio is checked, its text colour and a
 * matching flag. Click handlers read those flags so a request goes out only when the tapped choice
 * differs from the current state. Requesting or releasing a license always ends with
 * loadSavedLicense, and that reload is what redraws the license pair. onCreate must inject before
 * creating the view model and bind views before touching any of them.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import butterknife.BindView
import butterknife.ButterKnife
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory
import com.velnevio.mydefaultpname.utils.DeviceUtils
import dagger.android.AndroidInjection
import javax.inject.Inject

class LeadSettingsActivity : BaseActivity() {
    /**
     * Filled by AndroidInjection.inject in onCreate; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    
    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar
    
    /**
     * Its background must be a StateListDrawable; onCreate casts it and recolours the selector's
     * first child.
     */
    @BindView(R.id.lead_get_license_radio_switch_background)
    lateinit var leadGetLicenseFrameLayout: FrameLayout
    
    @BindView(R.id.lead_scan_mode_radio_switch_background)
    lateinit var leadScanModeFrameLayout: FrameLayout
    
    @BindView(R.id.lead_get_license_radio_no_license)
    lateinit var leadGetLicenseNoLicenseRadio: RadioButton
    
    @BindView(R.id.lead_get_license_radio_license)
    lateinit var leadGetLicenseLicenseRadio: RadioButton

    @BindView(R.id.lead_scan_mode_radio_continuous_scan)
    lateinit var leadScanModeContinuousScanRadio: RadioButton
    
    @BindView(R.id.lead_scan_mode_radio_scan_to_profile)
    lateinit var leadScanModeScanToProfileRadio: RadioButton
    
    /**
     * Hidden together with leadGetLicenseFrameLayout when the configured license count is 0.
     */
    @BindView(R.id.lead_get_licence_text_layout)
    lateinit var leadGetLicenceTextLayout: LinearLayout
    
    /**
     * Mirrors the last saved-license result. The click handlers read it so that tapping the radio
     * that is already selected sends no request.
     */
    private var isLicensed = false
    /**
     * Starts false, so until getScanMode answers, tapping Continuous sends setScanMode(true) while
     * tapping Scan to Profile does nothing.
     */
    private var isContinuousScan = false
    
    private lateinit var viewModel: LeadSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first so viewModelFactory is set before ViewModelProvider uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_lead_retrieval_settings)
        ButterKnife.bind(this)
        
        // With this activity as owner, the provider hands back the same view model instance across
        // configuration changes, so observers below may receive the last value at once.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadSettingsViewModel::class.java)
        
        // Result status ordinals: 0 = success, 1 = error, 2 = loading
        viewModel.savedLicenseResult.observe(this) { result ->
            when (result.status.ordinal) {
                2 -> showLoading()
                0 -> {
                    hideLoading()
                    val leadId = result.data?.licenseId
                    // A licenseId above 0 means the device holds a license; 0 or a negative id
                    // shows No License and clears isLicensed.
                    if (leadId!! > 0) {
                        leadGetLicenseLicenseRadio.isChecked = true
                        // The checked radio's text gets the nav background colour and the
                        // unchecked one the nav foreground colour; every branch below uses this
                        // rule.
                        leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
                        
                        leadGetLicenseNoLicenseRadio.isChecked = false
                        leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
                        
                        isLicensed = true
                    } else {
                        leadGetLicenseNoLicenseRadio.isChecked = true
                        leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
                        
                        leadGetLicenseLicenseRadio.isChecked = false
                        leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
                        
                        isLicensed = false
                    }
                }
                // A failure reading the saved license is shown as unlicensed.
                1 -> {
                    hideLoading()
                    leadGetLicenseNoLicenseRadio.isChecked = true
                    leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
                    
                    leadGetLicenseLicenseRadio.isChecked = false
                    leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
                    
                    isLicensed = false
                }
            }
        }
        
        // Both outcomes reload the saved license, so the license radios are redrawn from stored
        // state and not left on whichever radio the user tapped.
        viewModel.licenseFromServerResult.observe(this) { result ->
            when (result.status.ordinal) {
                2 -> showLoading()
                0 -> {
                    hideLoading()
                    viewModel.loadSavedLicense()
                }
                1 -> {
                    val error = result.error
                    // The toast shows the error's message, which may be null.
                    Toast.makeText(this, error?.message, Toast.LENGTH_SHORT).show()
                    hideLoading()
                    viewModel.loadSavedLicense()
                }
            }
        }
        
        // Handled like a license request: both outcomes end with a reload of the saved license.
        viewModel.relinquishLicenseResult.observe(this) { result ->
            when (result.status.ordinal) {
                2 -> showLoading()
                0 -> {
                    hideLoading()
                    viewModel.loadSavedLicense()
                }
                1 -> {
                    val error = result.error
                    Toast.makeText(this, error?.message, Toast.LENGTH_SHORT).show()
                    hideLoading()
                    viewModel.loadSavedLicense()
                }
            }
        }
        
        // Matches Result.Status constants directly instead of ordinals; success with null data
        // leaves the radios and the flag unchanged.
        viewModel.scanModeResult.observe(this) { result ->
            when (result.status) {
                Result.Status.LOADING -> showLoading()
                Result.Status.SUCCESS -> {
                    hideLoading()
                    // This local shadows the field, so the branches below write the field through
                    // this@LeadSettingsActivity.
                    val isContinuousScan = result.data
                    if (isContinuousScan != null) {
                        if (isContinuousScan == true) {
                            leadScanModeContinuousScanRadio.isChecked = true
                            leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
                            leadScanModeScanToProfileRadio.isChecked = false
                            leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
                            this@LeadSettingsActivity.isContinuousScan = true
                        } else {
                            leadScanModeScanToProfileRadio.isChecked = true
                            leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
                            leadScanModeContinuousScanRadio.isChecked = false
                            leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
                            this@LeadSettingsActivity.isContinuousScan = false
                        }
                    }
                }
                // On error the screen falls back to Scan to Profile.
                Result.Status.ERROR -> {
                    hideLoading()
                    leadScanModeScanToProfileRadio.isChecked = true
                    leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
                    leadScanModeContinuousScanRadio.isChecked = false
                    leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
                    isContinuousScan = false
                }
            }
        }

        // Keeps the text colour in step whenever the checked state changes, whether the user taps
        // or an observer sets isChecked.
        leadGetLicenseNoLicenseRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
            } else {
                buttonView.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
            }
        }
        
        leadGetLicenseLicenseRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                buttonView.setTextColor(Color.parseColor(getAppInfo().getNavBgColor()))
            } else {
                buttonView.setTextColor(Color.parseColor(getAppInfo().getNavFgColor()))
            }
        }
        
        // Tint the switch backgrounds and radio states with the app's navigation colors
        val phaseOneStateList = leadScanModeFrameLayout.background as StateListDrawable
        // The drawable's constant state is cast to reach the selector's children. Because constant
        // state is shared, other drawables inflated from the same resource in this process get the
        // same colours.
        val drawableContainerPhaseOneState = phaseOneStateList.constantState as DrawableContainer.DrawableContainerState?
        val drawablePhaseOneArray = drawableContainerPhaseOneState!!.children
        if (drawablePhaseOneArray != null && drawablePhaseOneArray.isNotEmpty()) {
            val phaseOneUnchecked = drawablePhaseOneArray[0] as GradientDrawable
            phaseOneUnchecked.setColor(Color.parseColor(getAppInfo().getNavBgColor()))
            // The stroke is 2.5 dp in whole pixels, truncated: at density 3.0 it is 7 px, at 2.625
            // it is 6 px (6.5625 rounded down).
            val phaseOneStrokeWidth = (EventScribeApplication.getAppContext().resources.displayMetrics.density * 2.5f).toInt()
            phaseOneUnchecked.setStroke(phaseOneStrokeWidth, Color.parseColor(getAppInfo().getNavFgColor()))
        }
        
        // Same recolouring as the scan mode frame: nav background fill and nav foreground stroke
        // on the first child.
        val phaseTwoStateList = leadGetLicenseFrameLayout.background as StateListDrawable
        val drawableContainerPhaseTwoState = phaseTwoStateList.constantState as DrawableContainer.DrawableContainerState?
        val drawablePhaseTwoArray = drawableContainerPhaseTwoState!!.children
        if (drawablePhaseTwoArray != null && drawablePhaseTwoArray.isNotEmpty()) {
            val phaseTwoUnchecked = drawablePhaseTwoArray[0] as GradientDrawable
            phaseTwoUnchecked.setColor(Color.parseColor(getAppInfo().getNavBgColor()))
            val borderPhaoseTwoHeightDP = (EventScribeApplication.getAppContext().resources.displayMetrics.density * 2.5f).toInt()
            phaseTwoUnchecked.setStroke(borderPhaoseTwoHeightDP, Color.parseColor(getAppInfo().getNavFgColor()))
        }

        // For each radio's own selector, the second child is filled with the nav foreground
        // colour; radios checked by the observers also get nav background text, which keeps the
        // two colours contrasting.
        val phaseThreeOneStateList = leadScanModeScanToProfileRadio.background as StateListDrawable
        val drawableContainerPhaseThreeOneState = phaseThreeOneStateList.constantState as DrawableContainer.DrawableContainerState?
        val drawablePhaseThreeOneArray = drawableContainerPhaseThreeOneState!!.children
        if (drawablePhaseThreeOneArray != null && drawablePhaseThreeOneArray.isNotEmpty()) {
            val phaseThreeOneChecked = drawablePhaseThreeOneArray[1] as GradientDrawable
            phaseThreeOneChecked.setColor(Color.parseColor(getAppInfo().getNavFgColor()))
        }
        
        val phaseThreeTwoStateList = leadScanModeContinuousScanRadio.background as StateListDrawable
        val drawableContainerPhaseThreeTwoState = phaseThreeTwoStateList.constantState as DrawableContainer.DrawableContainerState?
        val drawablePhaseThreeTwoArray = drawableContainerPhaseThreeTwoState!!.children
        if (drawablePhaseThreeTwoArray != null && drawablePhaseThreeTwoArray.isNotEmpty()) {
            val phaseThreeTwoChecked = drawablePhaseThreeTwoArray[1] as GradientDrawable
            phaseThreeTwoChecked.setColor(Color.parseColor(getAppInfo().getNavFgColor()))
        }
        
        val phaseFourOneStateList = leadGetLicenseNoLicenseRadio.background as StateListDrawable
        val drawableContainerPhaseFourOneState = phaseFourOneStateList.constantState as DrawableContainer.DrawableContainerState?
        val drawablePhaseFourOneArray = drawableContainerPhaseFourOneState!!.children
        if (drawablePhaseFourOneArray != null && drawablePhaseFourOneArray.isNotEmpty()) {
            val phaseTwoChecked = drawablePhaseFourOneArray[1] as GradientDrawable
            phaseTwoChecked.setColor(Color.parseColor(getAppInfo().getNavFgColor()))
        }
        
        val phaseFourTwoStateList = leadGetLicenseLicenseRadio.background as StateListDrawable
        val drawableContainerPhaseFourTwoState = phaseFourTwoStateList.constantState as DrawableContainer.DrawableContainerState?
        val drawablePhaseFourTwoArray = drawableContainerPhaseFourTwoState!!.children
        if (drawablePhaseFourTwoArray != null && drawablePhaseFourTwoArray.isNotEmpty()) {
            val phaseTwoChecked = drawablePhaseFourTwoArray[1] as GradientDrawable
            phaseTwoChecked.setColor(Color.parseColor(getAppInfo().getNavFgColor()))
        }

        // A click listener, not the checked-change one, sends the request, so observers setting
        // isChecked never trigger a server call.
        leadScanModeContinuousScanRadio.setOnClickListener {
            if (!isContinuousScan) {
                viewModel.setScanMode(true)
            }
        }
        
        leadScanModeScanToProfileRadio.setOnClickListener {
            if (isContinuousScan) {
                viewModel.setScanMode(false)
            }
        }
        
        // Called after the scan mode observer is registered, so the result updates the radios.
        viewModel.getScanMode()
        
        leadGetLicenseLicenseRadio.setOnClickListener {
            if (!isLicensed) {
                // The device's ANDROID_ID and manufacturer and model name are sent together to
                // request a license for this device.
                val androidId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
                val deviceManufacturerAndModel = DeviceUtils.getDeviceName()

                viewModel.getLicenseFromServer(androidId, deviceManufacturerAndModel)
            }
        }
        
        leadGetLicenseNoLicenseRadio.setOnClickListener {
            // Releases the license only when the last saved state says one is held.
            if (isLicensed) {
                val androidId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
                
                val deviceManufacturerAndModel = DeviceUtils.getDeviceName()

                viewModel.relinquishLicense(androidId, deviceManufacturerAndModel)
            }
        }
        
        // Sets the initial state of the license radios and isLicensed.
        viewModel.loadSavedLicense()
        
        // With a license count of 0 the whole license section is hidden; the saved license is
        // still loaded above.
        if (getConfig().leadRetrieval!!.getLicenseInfo().getLicenseCount() == 0) {
            leadGetLicenceTextLayout.visibility = View.GONE
            leadGetLicenseFrameLayout.visibility = View.GONE
        } else {
            leadGetLicenceTextLayout.visibility = View.VISIBLE
            leadGetLicenseFrameLayout.visibility = View.VISIBLE
        }
    }
    
    /**
     * Sets the screen title and builds the banner under the "Default" key.
     */
    override fun setupActionBar() {
        actionBarTitle = ActionBarTitleFactory.create(0, getConference())
        actionBarTitle.setTitle(resources.getString(R.string.lead_retrieval_settings))
        val builder = BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder())
        setBanner(builder.build("Default"))
    }
    
    /**
     * The activity is its own lifecycle owner.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }
    
    /**
     * The activity is its own ViewModel store owner.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }
    
    /**
     * Exposes the injected factory, which is only valid after onCreate has injected it.
     */
    fun provideViewModelFactory(): ViewModelFactory = viewModelFactory
    
    /**
     * Skipped once the activity is finishing or destroyed, so no view is touched on a screen that
     * is going away.
     */
    override fun showLoading() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }
    
    override fun hideLoading() {
        if (!isDestroyed && !isFinishing) {
            // INVISIBLE, not GONE, keeps the bar's layout space, so content does not move when
            // loading ends.
            progressbar.visibility = View.INVISIBLE
        }
    }
}
