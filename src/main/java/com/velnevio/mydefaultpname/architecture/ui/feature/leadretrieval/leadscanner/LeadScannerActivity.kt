/*
 * Scans badge QR codes with a camera view, turns each decoded text into an attendee account id and
 * records that id as a lead through the view model. The first onStart asks the view model for the
 * scanner configuration. Once it arrives, the header, secondary menu and camera are set up and
 * scanning begins. Each decoded code passes through the configured replacement rules, optional
 * leading-zero stripping and a token-by-token lookup in the local database helper, and the
 * resulting scan is submitted. The outcome then shows a short success dialog or opens the lead's
 * profile, and scanning resumes after a timer, an alert, or the next onStart.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import butterknife.BindView
import butterknife.ButterKnife
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadConfigInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.events.TimeEvent
import com.velnevio.mydefaultpname.menu.SecondaryMenu
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.menu.dialog.SecondaryMenuDialog
import com.velnevio.mydefaultpname.utils.DeviceUtils
import com.velnevio.mydefaultpname.utils.ui.UiUtils
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import me.dm7.barcodescanner.zxing.ZXingScannerView
import dagger.android.AndroidInjection
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as its own ZXing result handler: the handler is registered only while the camera runs and
 * is cleared before each result is processed, so one decoded code is handled at a time.
 */
class LeadScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var leadScannerDbHelper: LeadScannerDbHelper

    private lateinit var viewModel: LeadScannerViewModel
    /**
     * Read once in onCreate from the Settings.Secure ANDROID_ID value and sent with every
     * submitted scan, together with deviceName.
     */
    private lateinit var deviceGuid: String
    private lateinit var deviceName: String
    /**
     * Stays null until the view model delivers the configuration. onStart uses null to choose
     * between fetching it and restarting the camera, and handleResult and handleLeadScanResult
     * dereference it with !!.
     */
    private var leadScannerData: LeadConfigInfo? = null
    /** The pending restart of scanning after a scan's message; onStop cancels it and onStart scans again. */
    private var resumeTimer: Disposable? = null

    @BindView(R.id.iv_logo)
    lateinit var ivLogo: ImageView

    @BindView(R.id.tv_organization)
    lateinit var tvOrganization: TextView

    @BindView(R.id.tv_position)
    lateinit var tvPosition: TextView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.scanner_view)
    lateinit var mScannerView: ZXingScannerView

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.separator_view)
    lateinit var separatorView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and leadScannerDbHelper are set
        // before anything below uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_scanner)
        // Binding must follow setContentView, since it looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadScannerViewModel::class.java)
        deviceGuid =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        deviceName = DeviceUtils.getDeviceName()

        // Both observers are tied to this activity's lifecycle, so results are delivered only
        // while it is at least started.
        viewModel.leadScannerResult.observe(this) {
            handleLeadScannerData(it)
        }

        viewModel.leadRecordResult.observe(this) {
            handleLeadScanResult(it)
        }
    }

    /**
     * Receives EventBus time events and shows the current time in the America/New_York zone,
     * formatted on a 12-hour clock without an AM/PM marker.
     */
    @Subscribe
    fun onEvent(event: TimeEvent) {
        val now = LocalTime.now(ZoneId.of("America/New_York"))
        val formatter = DateTimeFormatter.ofPattern("hh:mm:ss")
        StringUtils.showCurrentTime(this, formatter.format(now))
    }

    /**
     * The first start has no configuration, so it requests it and leaves starting the camera to
     * handleLeadScannerData. Later starts, such as returning from the lead profile screen, restart
     * the camera directly.
     */
    override fun onStart() {
        super.onStart()
        if (leadScannerData != null) {
            startScanning()
            return
        }
        viewModel.getLeadScannerData()
    }

    override fun onStop() {
        super.onStop()
        // The camera is released and the handler cleared on every stop. Disposing the timer
        // cancels a pending resume, and onStart takes over restarting the scan.
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
        resumeTimer?.dispose()
    }

    override fun setupActionBar() {
        // The banner is built with the fixed label "Home".
        setBanner(BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder()).build("Home"))
    }

    /**
     * Decodes one badge into an account id, then submits the scan. Any exception on the way ends
     * in the invalid-code toast and a four-second wait before scanning resumes. That includes a
     * failed lookup, which is turned into an exception below. On the success path the camera stays
     * off until the scan result is handled.
     */
    override fun handleResult(rawResult: com.google.zxing.Result) {
        // Stopping the camera and clearing the handler first keeps another code from being
        // delivered while this one is processed.
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
        try {
            var inputText = rawResult.text?.trim()
            val badgeSettings = config.eventJson.badgeSettings

            // Replacement rules run in two passes around the optional normalisation. Rules with
            // isPreNormalize set are applied in list order before it, all others after it. Rules
            // missing find or replaceWith are skipped, and each replacement is case-sensitive and
            // replaces every occurrence.
            val replacementRules = badgeSettings.replacements
            if (null != replacementRules) {
                for (rule in replacementRules) {
                    if (rule.isPreNormalize && null != rule.find && null != rule.replaceWith) {
                        inputText = inputText?.replace(
                            oldValue = rule.find!!,
                            newValue = rule.replaceWith!!,
                            ignoreCase = false
                        )
                    }
                }
            }
        // Only the exact string "1" turns on DeviceUtils.normalizeBadgeId; any other value,
        // including null, leaves the text unchanged.
        val normalizeData = badgeSettings.stripLeadingZeros
            if (normalizeData == "1") {
                inputText = DeviceUtils.normalizeBadgeId(inputText)
            }

            if (null != replacementRules) {
                for (rule in replacementRules) {
                    if (!rule.isPreNormalize && null != rule.find && null != rule.replaceWith) {
                        inputText = inputText?.replace(
                            oldValue = rule.find!!,
                            newValue = rule.replaceWith!!,
                            ignoreCase = false
                        )
                    }
                }
            }
            // Lower-casing here lets the lookup field match the format tokens case-insensitively,
            // since each token is lower-cased before comparing too.
            val lookupField: String? = badgeSettings.lookupField?.lowercase(Locale.ROOT)
            val items = inputText?.split(badgeSettings.separator!!)
            val formatTokens = badgeSettings.formatTokens?.split(badgeSettings.separator!!)

            // -1 means no account was found. It stays -1 when the text, tokens or lookup field are
            // missing or when no token matches.
            var accountId = -1

            // Now try to look up the account id
            if (null != formatTokens && null != items) {

                // Do we have a composite lookup field?
                if (lookupField != null && lookupField.contains("+") == false) {

                    // handle single lookup field

                    //Iterate the list of items alongside the format token at the same index
                    var index = 0

                    // Items beyond the number of format tokens are ignored. Each matching token
                    // overwrites accountId, so when several tokens name the same field the last
                    // matching item wins.
                    for (item in items) {

                        // Can we match a format token at the same index
                        if (formatTokens.size > index) {
                            val format = formatTokens[index].lowercase(Locale.ROOT)
                            if (format.contains("@$lookupField@")) {
                                when (lookupField) {
                                    "accountid" -> {
                                        // The account id is taken straight from the item. Text
                                        // that is not an integer throws here and ends in the
                                        // invalid-code toast.
                                        accountId = item.toInt()
                                    }

                                    "regid" -> {
                                        // The other supported fields resolve the item through the
                                        // database helper, which returns -1 when nothing matches.
                                        accountId = leadScannerDbHelper.findByRegId(regId = item)
                                    }

                                    "email" -> {
                                        accountId = leadScannerDbHelper.findByEmail(email = item)
                                    }

                                    "memberid" -> {
                                        accountId = leadScannerDbHelper.findByMemberId(memberId = item)
                                    }

                                    else -> {
                                        Timber.e("Unknown lookup field $lookupField")
                                        accountId = -1
                                    }
                                }

                                if (accountId == -1) {
                                    Timber.e("Failed to find account ID - Can't find account ID for $lookupField")
                                }
                            }
                        }

                        index++
                    }
                } else if (lookupField != null) {

                    // handle composite lookup field

                    // First we'll look for three tokens
                    var firstname: String? = null
                    var lastname: String? = null
                    var email: String? = null

                    // Each part of a field such as "firstname+lastname" is looked for across all
                    // tokens, and only firstname, lastname and email are collected. A part that
                    // matches no token, or matches with an unknown name, clears everything
                    // gathered so far, but later parts can still fill values again. With tokens
                    // "@FirstName@|@LastName@", "firstname+email" clears the first name so nothing
                    // is looked up, while "email+firstname" ends with a first name only.
                    for (field in lookupField.split("+")) {
                        println("AAAAA field : $field)")

                        //Check all items for a matching format token
                        var matchedFound = false
                        var index = 0

                        for (item in items) {
                            println("AAAAA    item : $item")
                            // Can we match a format token at the same index
                            if (formatTokens.size > index) {
                                val format = formatTokens[index]
                                print("AAAAA formatToken : ${format.lowercase(Locale.ROOT)}")
                                if (formatTokens[index].lowercase(Locale.ROOT).contains("@$field@")) {
                                    when (field) {
                                        "firstname" -> {
                                            print("AAAAA firstname = $field")
                                            matchedFound = true
                                            firstname = item
                                        }

                                        "lastname" -> {
                                            print("AAAAA lastname = $field")
                                            lastname = item
                                            matchedFound = true
                                        }

                                        "email" -> {
                                            print("AAAAA email = $field")
                                            email = item
                                            matchedFound = true
                                        }

                                        else -> {
                                            Timber.e("Unknown lookup field $field")
                                        }
                                    }
                                }
                            }

                            index++
                        }

                        // If this field matched nothing, discard all collected values
                        if (!matchedFound) {
                            firstname = null
                            lastname = null
                            email = null
                        }
                    }

                    // Look up by whichever of the values were found
                    if (email != null || firstname != null || lastname != null) {
                        // findByName receives whichever values were found, with the rest left
                        // null.
                        accountId =
                            leadScannerDbHelper.findByName(email = email, firstName = firstname, lastName = lastname)
                        if (accountId == -1)
                            Timber.e("Failed to find account ID - Can't find account ID for $lookupField")
                    }
                } else {
                    accountId = -1
                }
            }

            // Each submission gets a fresh random GUID plus a scan time formatted as a four-digit
            // year, month and day followed by a 12-hour time with an AM/PM marker.
            val guid = UUID.randomUUID().toString()
            val scanTime = LocalDateTime.now().toString("yyyy-MM-dd h:mm:ss a")
            // The exhibitor, staff and event identifiers come from the loaded configuration. If it
            // has not arrived, the !! throws and the scan is reported as an invalid code.
            val exhibitorId = leadScannerData!!.leadModel.leadJsonObject.leadSettings.exhibitorId
            val staffAccountId = leadScannerData!!.leadModel.accountID
            val staffId = leadScannerData!!.leadModel.leadJsonObject.leadSettings.staffId
            val eventId = leadScannerData!!.leadId
            // The key EventLog.showQrScanner hands on: the stored licence, or -1 without one.
            val licenseKey = intent.getIntExtra("LICENSE_ID", -1)

            // A failed lookup is raised as an exception so it takes the same toast-and-retry path
            // as a malformed code.
            if (accountId == -1) throw Exception()
            // The outcome arrives through leadRecordResult and is handled in handleLeadScanResult.
            viewModel.submitLeadScan(
                userAgent = eventId,
                token = exhibitorId,
                callerAccountID = staffAccountId,
                callerAppID = staffId,
                deviceGUID = deviceGuid,
                device = deviceName,
                scannedAccountID = accountId,
                licenseKey = licenseKey,
                guid = guid,
                scanTime = scanTime
            )
        } catch (e: Exception) {
            val toastMessage = getString(R.string.lr_invalid_qr_code_error)
            showToast(
                toastMessage,
                Gravity.CENTER,
                StringUtils.parseColor(config.navBgColor, Color.DKGRAY)
            )
            // The handle is kept in resumeTimer so onStop can cancel the pending restart, leaving
            // onStart to restart scanning itself.
            resumeTimer = Completable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    resumeScanning()
                }
        }
    }

    /**
     * Runs when the success dialog's two-second timer fires; it closes the dialog and reopens the
     * camera.
     */
    private fun dismissDialogAndResume(dialog: ScanSuccessDialog) {
        dialog.dismiss()
        startScanning()
    }

    /**
     * Handles the configuration load. On success it stores the data, fills the header, builds the
     * secondary menu and starts the camera. On error it only shows an alert, so scanning stays off
     * until a later onStart fetches again. Loading states are ignored here.
     */
    private fun handleLeadScannerData(result: Result<*>) {
        when (result.status) {
            Result.Status.SUCCESS -> {
                hideLoading()
                // Must be set before the rest of this branch runs, since it is read with !! below
                // and by later scans.
                leadScannerData = result.data as LeadConfigInfo
                imageLoader.displayImage(ivLogo, leadScannerData?.imageUrl, LogoLoadCallback(this))
                tvTitle.text = leadScannerData?.title
                tvName.text = leadScannerData?.name
                // Position and organization rows are hidden when empty rather than shown blank.
                if (leadScannerData?.position.isNullOrEmpty().not()) {
                    tvPosition.visibility = View.VISIBLE
                    tvPosition.text = leadScannerData?.position
                } else {
                    tvPosition.visibility = View.GONE
                }

                if (leadScannerData?.organization.isNullOrEmpty().not()) {
                    tvOrganization.visibility = View.VISIBLE
                    tvOrganization.text = leadScannerData?.organization
                } else {
                    tvOrganization.visibility = View.GONE
                }
                // With a menu JSON the secondary menu is built from it; without one the menu
                // layout is only made visible.
                val menuJson: String? = leadScannerData!!.menuJson
                if (!menuJson.isNullOrEmpty()) {
                    //initialize dialog builder
                    val dialogBuilder = SecondaryMenuDialog.Builder(this)

                    //set up the dialog builder
                    dialogBuilder.setConference(leadScannerData!!.conference)
                    dialogBuilder.setLeadDomainModel(leadScannerData!!.leadModel)
                    dialogBuilder.setScanInfo(leadScannerData!!.scanInfo)

                    //initialize the secondary menu builder
                    val menuBuilder = SecondaryMenu.Builder()

                    //set up the menu builder
                    menuBuilder.setActivity(this)
                    menuBuilder.setImageLoader(imageLoader)
                    menuBuilder.setConference(leadScannerData!!.conference)

                    val gson = Gson()
                    //parse the menu json
                    val menu: SecondaryMenuJson = gson.fromJson(menuJson, SecondaryMenuJson::class.java)

                    // Attach the instructions popup to the instructions button
                    for (button in menu.hsMenuBtns) {
                        // Only the first button whose accessibility label equals the localised
                        // instructions string, ignoring case, gets the instructions popup, with
                        // its body taken from the lead-retrieval config. The edited menu is
                        // serialised back to JSON because the menu builder takes a JSON string.
                        if (button.accessibilityLabel.equals(
                                resources.getString(R.string.instructions),
                                true
                            )
                        ) {
                            button.popUpStyle = 1
                            button.popUpTitle = button.accessibilityLabel
                            button.popUpBody = config.leadRetrieval!!.leadConfig.instructionsBody
                            break
                        }
                    }

                    //now set the menu json into the builder
                    menuBuilder.setMenuJson(gson.toJson(menu))

                    //finish up the builder
                    menuBuilder.setBackgroundView(secondaryMenuBackground)
                    menuBuilder.setMenuLayout(secondaryMenuLayout)
                    menuBuilder.setIconLayout(secondaryMenuIconLayout)
                    menuBuilder.setDialogBuilder(dialogBuilder)

                    menuBuilder.build().show()
                } else {
                    UiUtils.setVisibility(secondaryMenuLayout, View.VISIBLE)
                }
                // The separator takes the conference's navigation background colour whenever one
                // is set.
                val navBgColor = leadScannerData!!.conference.config!!.navBgColor
                if (StringUtils.isNotEmpty(navBgColor)) separatorView.background = ColorDrawable(Color.parseColor(navBgColor))
                // The camera is first started here, after the configuration is stored, so the
                // first scan finds leadScannerData set.
                startScanning()
            }
            Result.Status.ERROR -> {
                hideLoading()
                showAlert("Alert", result.error?.message)
            }
            else -> {
            }
        }
    }

    /**
     * Handles a submitted scan. LOADING shows the progress bar, SUCCESS either confirms in place
     * or opens the profile, and ERROR shows an alert whose OK button restarts scanning.
     */
    private fun handleLeadScanResult(result: Result<*>) {
        when (result.status) {
            Result.Status.SUCCESS -> {
                hideLoading()
                val leadDomainModel = result.data as LeadDomainModel?
                val lead = leadDomainModel?.record!!
                // isScanned from the configuration chooses the flow. When it is set, a dialog
                // shows the lead's name and organization for two seconds before scanning resumes.
                // Otherwise the lead's profile screen opens, and onStart resumes scanning on
                // return.
                if (leadScannerData!!.isScanned) {
                    val dialog = ScanSuccessDialog(
                        this, lead.fulln,
                        lead.org, "Successfully Scanned",
                        leadScannerData!!.conference.config
                    )
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    // Disposing this timer in onStop also dismisses the dialog through
                    // doOnDispose, so the dialog does not outlive the cancelled resume.
                    resumeTimer = Completable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .doOnDispose { dialog.dismiss() }
                        .subscribe { dismissDialogAndResume(dialog) }
                } else {
                    // The profile screen receives the scanned account id under the "LeadAccountID"
                    // extra.
                    val accountId = lead.accountID
                    val intent = Intent(this, LeadProfileActivity::class.java)
                    intent.putExtra("LeadAccountID", accountId)
                    startActivity(intent)
                }
            }
            Result.Status.ERROR -> {
                hideLoading()
                AlertDialog.Builder(this)
                    .apply {
                        setTitle("Alert")
                        setMessage(
                            "This badge’s QR Code data is not available at this time. " +
                                    "Choose ‘Refresh Schedule’ when connected to the Internet"
                        )
                        // Scanning restarts only from the OK button, so the camera stays off while
                        // the alert is showing.
                        setPositiveButton(getString(R.string.button_ok)) { dialog, which ->
                            onAlertOkClicked(dialog, which)
                        }
                    }
                    .show()
            }
            Result.Status.LOADING -> {
                showLoading()
            }
        }
    }

    private fun onAlertOkClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        startScanning()
    }

    private fun resumeScanning() {
        startScanning()
    }

    /**
     * The handler is registered before the camera starts, so the first decoded result reaches
     * handleResult.
     */
    private fun startScanning() {
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    /**
     * Changes the progress bar only while the activity is neither destroyed nor finishing;
     * showLoading below uses the same guard.
     */
    override fun hideLoading() {
        if (!this.isDestroyed && !this.isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    override fun showLoading() {
        if (!this.isDestroyed && !this.isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = this
}
