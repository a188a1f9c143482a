/*
 * Runs a multi-page profile editor wizard driven by the profile editor configuration. Each page
 * shows a colored header, optional HTML instructions and a series of subpages, rendered as
 * category or track checkboxes, share-setting dropdowns or ribbon pickers. onCreate loads the
 * configuration and the working selections, from the saved instance state when the activity is
 * recreated or from the stored account details otherwise, then calls showPage, which rebuilds the
 * whole subpage container each time. Selections live in the activity's id lists and in the
 * companion's share flags, which outside code can change through the companion setters and
 * getSelectedRibbons. Leaving from the first page or finishing the last page calls saveProfile,
 * which writes everything into the account details, stores them and starts an account sync.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore
import com.velnevio.mydefaultpname.account.AccountSyncer
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.categories.Categories
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfig
import com.velnevio.mydefaultpname.config.tracks.Tracks
import com.velnevio.mydefaultpname.popups.PopupMessage
import com.velnevio.mydefaultpname.utils.DeviceUtils
import com.velnevio.mydefaultpname.utils.ui.setZeroSize
import com.velnevio.mydefaultpname.utils.ColorPairStyler
import com.velnevio.mydefaultpname.databinding.ProfileEditorBinding
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.adapters.HintSpinnerAdapter
import com.velnevio.mydefaultpname.sync.ImageSyncService
import com.velnevio.mydefaultpname.sync.OfflineSyncService
import com.velnevio.mydefaultpname.sync.SyncService
import com.google.android.material.card.MaterialCardView
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

class ProfileEditorActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which happens in onCreate's setContentView call; NONE skips
     * synchronization, so the binding must only be read on the thread that first created it.
     */
    private val binding: ProfileEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        ProfileEditorBinding.inflate(layoutInflater)
    }
    /**
     * Index into profileEditorData.pages of the page on screen; saved in onSaveInstanceState, and
     * used by onBackPressed to choose between leaving and going back one page.
     */
    private var currentPageIndex: Int = DEFAULT_VALUE
    /**
     * Read from the justFinish intent extra; when true, completing the last page only saves and
     * finishes instead of also starting the home screen.
     */
    private var justFinish: Boolean = false

    private lateinit var profileEditorData: ProfileEditorData
    private lateinit var ribbonConfigData: RibbonConfig

    private var categories: Categories? = null
    private var tracks: Tracks? = null

    /**
     * Entry with id -1 at index 0 of each ribbon list, so a ribbon spinner with no stored ribbon
     * falls back to position 0 on it; the touch handler keeps it in the dropdown unless "-1"
     * itself is among the selected ids.
     */
    private val placeholderRibbon = Ribbon(-1, "", "title")
    /**
     * Each list holds the placeholder followed by the configured ribbons appended in onCreate;
     * showPage hands these same list objects to spinner listeners and touch handlers.
     */
    private val funRibbons: MutableList<Ribbon> = mutableListOf(placeholderRibbon)
    private val professionalRibbons: MutableList<Ribbon> = mutableListOf(placeholderRibbon)
    private val exclusiveRibbons: MutableList<Ribbon> = mutableListOf(placeholderRibbon)

    /**
     * Ribbon ids as first loaded in onCreate, possibly including empty strings from splitting;
     * only the non-empty ones are copied into selectedRibbons.
     */
    private var initialRibbonIds: MutableList<String> = mutableListOf()
    /**
     * Live ribbon selection, saved into the account as a comma-joined string and exposed to
     * outside code through getSelectedRibbons.
     */
    private var selectedRibbons: MutableList<String> = mutableListOf()
    /**
     * Per-page working copy of selectedRibbons, refilled in showPage; each ribbon spinner removes
     * the id it preselects, so the next spinner on the same list picks a different one.
     */
    private var pendingRibbonIds: MutableList<String> = mutableListOf()
    /**
     * Holds ids from the comma-split account or saved-state string; splitting an empty string
     * yields one empty entry, which joinToString turns back into an empty string. This list and
     * categoryIds are passed to the checkbox listeners of the matching subpages.
     */
    private var trackIds: MutableList<String> = mutableListOf()
    private var categoryIds: MutableList<String> = mutableListOf()

    /**
     * Spinner and label pairs of the current page's single-select dropdowns, cleared at the start
     * of every showPage so the next-button check only sees spinners that are on screen.
     */
    private val spinnerLabelPairs: MutableList<Pair<Spinner, TextView>> = mutableListOf()

    /**
     * Redraws the header and the subpage container for the page at pageIndex and rewires both
     * navigation buttons; an index outside pages throws. Callers move back and forth by one page,
     * and onCreate opens the saved page or the first one.
     */
    private fun showPage(pageIndex: Int) {
        spinnerLabelPairs.clear()
        currentPageIndex = pageIndex
        val page = profileEditorData.pages[currentPageIndex]
        // Captured copy of the index, used by the click listeners below so they act on the page
        // they were created for.
        val currentPage = currentPageIndex
        val maxPages = profileEditorData.pages.size + 1

        val pageBackgroundColor = StringUtils.parseColor(
            page.bgHexColor,
            Color.WHITE
        )
        binding.pageBackground.background = ColorDrawable(pageBackgroundColor)

        val headingBackgroundColor = StringUtils.parseColor(
            page.headingBgHexColor,
            Color.BLACK
        )
        val headingForegroundColor = StringUtils.parseColor(
            page.headingFgHexColor,
            Color.WHITE
        )
        ColorPairStyler(headingForegroundColor, headingBackgroundColor)
            .applyTo(binding.headerView)
        window.statusBarColor = headingBackgroundColor

        // The counter runs one ahead of the page index and the total counts one more than pages:
        // with three pages, the first page reads as step 2 of 4 and the last as step 4 of 4.
        binding.stepsText.text = getString(
            R.string.steps_of,
            currentPage + 2,
            maxPages
        )
        binding.titleText.text = page.title

        // On the first page, going back saves the profile, clears the flag that shows this editor
        // and closes the activity; on later pages it renders the previous page. onBackPressed
        // repeats this logic.
        binding.previousButton.setOnClickListener {
            if (currentPage == 0) {
                saveProfile()
                EventLog.setShowProfileEditor(this@ProfileEditorActivity, false)
                finish()
            } else {
                showPage(currentPage - 1)
            }
        }

        if (currentPage == profileEditorData.pages.size - 1) {
            binding.nextButton.text = getString(R.string.finish)
        } else {
            binding.nextButton.text = getString(R.string.next)
        }

        binding.nextButton.setOnClickListener {
            var validInput = true

            // Validation covers only single-select dropdowns: position 0 is the blank hint entry,
            // so any dropdown still on it turns its label red and blocks moving on. This listener
            // never resets the label color; rebuilding the page creates fresh labels.
            if (spinnerLabelPairs.isNotEmpty()) {
                var shouldShowPopup = false
                spinnerLabelPairs.forEach { (spinner, textView) ->
                    if (spinner.selectedItemPosition == 0) {
                        shouldShowPopup = true
                        textView.setTextColor(Color.RED)
                    }
                }

                if (shouldShowPopup) {
                    // The popup is posted on the default EventBus with a 2500 ms duration and the
                    // navigation colors from the config, for whichever subscriber displays it.
                    EventBus.getDefault().post(
                        PopupMessage(
                            "Please make selections for items highlighted in red.",
                            2500L,
                            config.navBgColor,
                            config.navFgColor
                        )
                    )
                    validInput = false
                }
            }

            if (validInput) {
                // On the last page, valid input saves the profile, opens the home screen unless
                // justFinish was set, and closes this activity.
                if (currentPage == profileEditorData.pages.size - 1) {
                    saveProfile()
                    if (!justFinish) {
                        val intent = DeviceUtils.getHomeIntent(
                            this,
                            EventScribeApplication.getAccountDetails(),
                            getAppInfo(),
                            false
                        )
                        startActivity(intent)
                    }
                    finish()
                } else {
                    showPage(currentPage + 1)
                }
            }

        }

        val instructions = page.instructions
        // Blank or null instructions collapse the view to zero size; otherwise its size is reset
        // to wrap height and full width, because the same view is reused across pages and may
        // still be collapsed from an earlier one.
        if (instructions.isNullOrBlank()) {
            binding.instructionsText.setZeroSize()
        } else {
            val layoutParams = binding.instructionsText.layoutParams
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            binding.instructionsText.layoutParams = layoutParams
            binding.instructionsText.setTextColor(
                StringUtils.parseColor(
                    page.instructionsFgHexColor,
                    Color.BLACK
                )
            )
            binding.instructionsText.text = Html.fromHtml(page.instructions)
        }

        // Reset on each render so ribbon preselection starts again from the full current
        // selection.
        pendingRibbonIds = selectedRibbons.toMutableList()
        // All subpage views of the previous page are dropped before the new ones are added.
        binding.subpageContainer.removeAllViews()

        page.subpages.forEach { subpage ->
            val subpageLabelView = layoutInflater.inflate(
                R.layout.attendee_spinner_label,
                binding.subpageContainer,
                false
            )
            // Each subpage begins with a label row: its icon loaded by Glide and tinted, plus its
            // HTML title, both in the subpage title color.
            Glide.with(this)
                .load(subpage.icon)
                .into(subpageLabelView.findViewById<ImageView>(R.id.iV))

            val subpageTitleColor = StringUtils.parseColor(
                subpage.titleHexColor,
                Color.BLACK
            )
            subpageLabelView.findViewById<ImageView>(R.id.iV).imageTintList = ColorStateList.valueOf(subpageTitleColor)
            subpageLabelView.findViewById<TextView>(R.id.tV).text = Html.fromHtml(subpage.title)
            subpageLabelView.findViewById<TextView>(R.id.tV).setTextColor(subpageTitleColor)
            binding.subpageContainer.addView(subpageLabelView)

            when (subpage.subpageType) {
                // Checkbox subpages are chosen by tag: a tag containing "categories" lists
                // categories, one containing "tracks" lists tracks, and any other tag adds no
                // checkboxes. Each triple carries the item id, its name and whether its id string
                // is in the selected id list.
                ProfileEditorSubpageType.CHECKBOXES -> {
                    var spinnerSubpageData: List<Any>?
                    val checkboxSubpageData: List<Triple<Int, String, Boolean>>? = if (subpage.tag.lowercase()
                            .contains("categories")) {
                        spinnerSubpageData = categoryIds

                        // Only items whose active field equals 1 are offered; a null categories
                        // value makes the data null, so no checkboxes are added.
                        categories?.filter { it.active == 1 }
                            ?.map { category ->
                                Triple(
                                    category.id,
                                    category.name,
                                    categoryIds.contains(category.id.toString())
                                )
                            }
                    } else if (subpage.tag.lowercase().contains("tracks")) {
                        spinnerSubpageData = trackIds

                        tracks?.filter { it.active == 1 }
                            ?.map { track ->
                                Triple(
                                    track.id,
                                    track.name,
                                    trackIds.contains(track.id.toString())
                                )
                            }
                    } else {
                        spinnerSubpageData = ArrayList()
                        emptyList()
                    }

                    checkboxSubpageData?.forEachIndexed { index, (key, value, shouldCheck) ->
                        val checkBox = layoutInflater.inflate(
                            R.layout.attendee_profile_checkbox2,
                            binding.subpageContainer,
                            false
                        ) as CheckBox
                        checkBox.text = value
                        // Tags are numbered by position in the filtered list, so they restart at
                        // category0 on every checkbox subpage, track lists included.
                        checkBox.tag = "category$index"
                        // The listener gets the subpage, the live id list for this tag and the
                        // item id. It is attached before isChecked is set, so preselecting a
                        // checkbox already fires it.
                        checkBox.setOnCheckedChangeListener(SubpageCheckListener(subpage, spinnerSubpageData, key, this))
                        checkBox.isChecked = shouldCheck
                        binding.subpageContainer.addView(checkBox)
                    }
                }

                ProfileEditorSubpageType.SINGLE_SELECT -> {
                    // Adds numPullDowns dropdowns of the same kind; a value below 1 adds none.
                    // Each gets its label registered for next-button validation, its options and
                    // an instructions text view beneath it.
                    for (i in 1..subpage.numPullDowns) {
                        val spinnerOptions = ArrayList<String>()

                        // A blank first option serves as the hint at position 0 and is only added
                        // when there are items; the item labels follow from position 1 on.
                        subpage.multiSelectItems?.let { multiSelectItems ->
                            if (multiSelectItems.isNotEmpty()) {
                                spinnerOptions.add("")
                                multiSelectItems.forEach { item ->
                                    spinnerOptions.add(item.label)
                                }
                            }
                        }

                        val spinnerLayout = layoutInflater.inflate(
                            R.layout.attendee_spinner_layout2,
                            binding.subpageContainer,
                            false
                        )
                        val singleSelect = spinnerLayout.findViewById<Spinner>(R.id.single_select_spinner)
                        val spinnerLabelTv = spinnerLayout.findViewById<TextView>(R.id.labels)
                        spinnerLabelTv.text = subpage.dataLabel
                        spinnerLabelPairs.add(Pair(singleSelect, spinnerLabelTv))
                        val profileAdapter = HintSpinnerAdapter(
                            this,
                            R.layout.spinner_item,
                            spinnerOptions,
                            DEFAULT_VALUE
                        )

                        singleSelect.adapter = profileAdapter
                        val selectedItem = singleSelect.selectedItemPosition

                        // For the three share tags, the starting position comes from the account's
                        // stored flag while the share profile has not been entered yet and that
                        // flag is non-empty, and from the companion flag otherwise. Empty selects
                        // 0, "1" selects 1 and any other value selects 2, so the default companion
                        // value "0" lands on position 2. Other tags keep the adapter's starting
                        // position.
                        when (subpage.tag) {
                            "shareInfoWithAttendees" -> {
                                var accountShareFlagFromXml: String? = ""
                                if (!EventScribeApplication.getAccountDetails().isShareProfileEntered && StringUtils.isNotEmpty(EventScribeApplication.getAccountDetails().accountShareFlag)) {
                                    accountShareFlagFromXml =
                                        EventScribeApplication.getAccountDetails().accountShareFlag
                                } else {
                                    accountShareFlagFromXml = accountShareFlag
                                }
                                when (accountShareFlagFromXml) {
                                    "" -> singleSelect.setSelection(0)
                                    "1" -> singleSelect.setSelection(1)
                                    else -> singleSelect.setSelection(2)
                                }
                            }

                            "shareFavesWithAttendeees" -> {
                                var accountShareFavFlagFromXml: String? = ""

                                if (!EventScribeApplication.getAccountDetails().isShareProfileEntered && StringUtils.isNotEmpty(EventScribeApplication.getAccountDetails().accountShareFavFlag)) {
                                    accountShareFavFlagFromXml =
                                        EventScribeApplication.getAccountDetails().accountShareFavFlag
                                } else {
                                    accountShareFavFlagFromXml = accountShareFavFlag
                                }
                                when (accountShareFavFlagFromXml) {
                                    "" -> singleSelect.setSelection(0)
                                    "1" -> singleSelect.setSelection(1)
                                    else -> singleSelect.setSelection(2)
                                }
                            }

                            "shareInfoWithExhibitors" -> {
                                var accountShareCompaniesFlagFromXml: String? = ""

                                if (!EventScribeApplication.getAccountDetails().isShareProfileEntered && StringUtils.isNotEmpty(EventScribeApplication.getAccountDetails().accountShareCompaniesFlag)) {
                                    accountShareCompaniesFlagFromXml =
                                        EventScribeApplication.getAccountDetails().accountShareCompaniesFlag
                                } else {
                                    accountShareCompaniesFlagFromXml = accountShareCompaniesFlag
                                }
                                when (accountShareCompaniesFlagFromXml) {
                                    "" -> singleSelect.setSelection(0)
                                    "1" -> singleSelect.setSelection(1)
                                    else -> singleSelect.setSelection(2)
                                }
                            }
                        }
                        singleSelect.onItemSelectedListener = ShareSettingSpinnerListener(subpage.tag)
                        binding.subpageContainer.addView(spinnerLayout)
                        val textView = layoutInflater.inflate(
                            R.layout.attendee_profile_textview,
                            binding.subpageContainer,
                            false
                        ) as TextView
                        textView.setTextColor(Color.BLACK)
                        textView.text = subpage.instructions
                        binding.subpageContainer.addView(textView)
                    }
                }

                // Ribbon subpages take the fun, professional or exclusive list by tag, or an empty
                // list for any other tag, and add numPullDowns card-styled spinners over it.
                ProfileEditorSubpageType.SELECT_RIBBONS -> {
                    var dataInUse: List<Ribbon>
                    if (subpage.tag.lowercase().contains("fun")) {
                        dataInUse = funRibbons
                    } else if (subpage.tag.lowercase().contains("professional")) {
                        dataInUse = professionalRibbons
                    } else if (subpage.tag.lowercase().contains("exclusive")) {
                        dataInUse = exclusiveRibbons
                    } else {
                        dataInUse = emptyList()
                    }

                    for (i in 1..subpage.numPullDowns) {
                        val ribbonSelectorLayout = layoutInflater.inflate(
                            R.layout.ribbon_selector,
                            binding.subpageContainer,
                            false
                        )

                        val materialCardView = ribbonSelectorLayout.findViewById<MaterialCardView>(R.id.mcv)
                        // The card takes the page's heading foreground color as its background and
                        // the subpage border color as its stroke, with transparent as the parse
                        // fallback for both.
                        val cardColor = StringUtils.parseColor(page.headingFgHexColor, Color.TRANSPARENT)
                        materialCardView.setCardBackgroundColor(cardColor)
                        val borderColor = StringUtils.parseColor(subpage.borderHexColor, Color.TRANSPARENT)
                        materialCardView.setStrokeColor(borderColor)
                        materialCardView.setRadius(8f)

                        ribbonSelectorLayout.findViewById<ImageButton>(R.id.btn).background =
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_action_next_item, null)
                        ribbonSelectorLayout.findViewById<Spinner>(R.id.sp).background =
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_transparent, null)

                        // The adapter gets its own copy, so the touch handler's clear and addAll
                        // change only what this spinner shows, not the shared ribbon list the
                        // listeners still hold.
                        val spinnerDataList = dataInUse.toMutableList()
                        val spinnerPrompt = getString(R.string.select_data, subpage.dataLabel)
                        val dataAdapter = RibbonAdapter(
                            this,
                            R.layout.ribbion_spinner_item,
                            spinnerDataList,
                            spinnerPrompt
                        )

                        ribbonSelectorLayout.findViewById<Spinner>(R.id.sp).adapter = dataAdapter
                        ribbonSelectorLayout.findViewById<Spinner>(R.id.sp).prompt = spinnerPrompt

                        // Preselect the first pending ribbon id found in this list and consume it
                        var idIndex = 0
                        var foundId = false
                        // Worked case: pending ids "5" and "9" with a list of placeholder, 5, 7, 9
                        // and two pull-downs give the first spinner index 1, removing "5", and the
                        // second index 3. The removal is followed at once by both breaks, so
                        // iteration never continues over the modified list.
                        try {
                            for (id in pendingRibbonIds) {
                                for ((index, ribbon) in dataInUse.withIndex()) {
                                    if (id.toInt() == ribbon.id) {
                                        idIndex = index
                                        foundId = true
                                        pendingRibbonIds.remove(id)
                                        break
                                    }
                                }
                                if (foundId) {
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                        if (!foundId) {
                            idIndex = 0
                        }

                        // The selection listener receives the list, the preselected index, the
                        // layout and the page; the touch handler gets the adapter so it can
                        // refilter options when the spinner is tapped.
                        ribbonSelectorLayout.findViewById<Spinner>(R.id.sp).setSelection(idIndex)
                        ribbonSelectorLayout.findViewById<Spinner>(R.id.sp).onItemSelectedListener =
                            RibbonSpinnerListener(
                                dataInUse,
                                idIndex,
                                ribbonSelectorLayout,
                                page,
                                this@ProfileEditorActivity
                            )
                        ribbonSelectorLayout.findViewById<Spinner>(R.id.sp).setOnTouchListener(
                            RibbonTouchListener(
                                dataInUse,
                                dataAdapter,
                                this@ProfileEditorActivity
                            )
                        )
                        binding.subpageContainer.addView(ribbonSelectorLayout)
                    }
                }
            }

            // A spacer 100 pixels tall ends each subpage's block of views.
            val bottomSpacer = View(this)
            val spacerLayoutParams = LinearLayout.LayoutParams(0, 100)
            bottomSpacer.layoutParams = spacerLayoutParams
            binding.subpageContainer.addView(bottomSpacer)
        }
    }

    /**
     * Writes the working selection into the shared account details, stores them and starts an
     * account sync, then records that the profile was edited for this event. Called when leaving
     * from the first page and when finishing the last one.
     */
    private fun saveProfile() {
        val accountDetails = EventScribeApplication.getAccountDetails()
        val accountDetailsDataStore = AccountDetailsDataStore(this)
        val appUserDataStore = AppUserDataStore(this)
        val accountUpdaterService =
            AccountSyncer(
                SyncService(applicationContext, getConference()),
                ImageSyncService(applicationContext),
                OfflineSyncService(applicationContext)
            )

        // The app user for this event and account is looked up and saved back as loaded when
        // found; nothing is saved when none matches.
        val basicQueryParams = QueryParams()
        basicQueryParams.where("appEventID", getConference().eventId)
        basicQueryParams.where("accountID", accountDetails.accountID)

        val appUser = appUserDataStore.findFirst(basicQueryParams)
        appUser?.let(appUserDataStore::save)

        // Once isShareProfileEntered is true, showPage seeds the share dropdowns from the
        // companion flags instead of the account's own flags.
        accountDetails.isShareProfileEntered = true
        accountDetails.shareProfilePosted = true
        // The share flags hold whatever was last passed to the companion setters, or "0" if
        // nothing set them while the process ran.
        accountDetails.accountShareCompaniesFlag = Companion.accountShareCompaniesFlag
        accountDetails.accountShareFlag = Companion.accountShareFlag
        accountDetails.accountShareFavFlag = Companion.accountShareFavFlag
        // Lists are stored comma-joined, so "3" and "7" become "3,7", the same format onCreate
        // splits.
        accountDetails.trackIDs = trackIds.joinToString(",")
        accountDetails.categoryIDs = categoryIds.joinToString(",")
        accountDetails.ribbonIDs = selectedRibbons.joinToString(",")
        // The local save happens before the sync call, which receives the account details and
        // their share photo value.
        accountDetailsDataStore.save(accountDetails)

        accountUpdaterService.syncAccount(
            accountDetails,
            accountDetails.accountSharePhoto,
            false
        )
        EventLog.markProfileEdited(applicationContext, getConference().eventId)
    }

    /**
     * Empty override: this screen sets up no action bar.
     */
    override fun setupActionBar() {}

    /**
     * Mirrors the previous button, but reads the stored page index instead of a captured one.
     */
    override fun onBackPressed() {
        if (currentPageIndex == 0) {
            saveProfile()
            EventLog.setShowProfileEditor(this, false)
            finish()
        } else {
            showPage(currentPageIndex - 1)
        }
    }

    /**
     * Loads the configuration, then the selections, then renders; the ribbon data and profile
     * editor data are asserted non-null, so missing configuration throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        justFinish = intent.getBooleanExtra("justFinish", false)
        ribbonConfigData = config.getRibbonData()!!

        // Configured ribbons are appended after each list's placeholder, which keeps it at index
        // 0.
        funRibbons.addAll(ribbonConfigData.funRibbons)
        professionalRibbons.addAll(ribbonConfigData.professionalRibbons)
        exclusiveRibbons.addAll(ribbonConfigData.exclusiveRibbons)

        profileEditorData = config?.getProfileEditorData()!!
        categories = config?.getCategories()
        tracks = config?.getTracks()

        // A fresh start reads the comma-separated ids from the account details, while a recreation
        // reads the strings written by onSaveInstanceState; a missing value yields an empty list.
        if (savedInstanceState == null) {
            val tempRibbons = EventScribeApplication.getAccountDetails().ribbonIDs
            initialRibbonIds = tempRibbons?.split(",")?.toMutableList() ?: mutableListOf()

            val tempCategories = EventScribeApplication.getAccountDetails().categoryIDs
            categoryIds = tempCategories?.split(",")?.toMutableList() ?: mutableListOf()

            val tempTracks = EventScribeApplication.getAccountDetails().trackIDs
            trackIds = tempTracks?.split(",")?.toMutableList() ?: mutableListOf()
        } else {
            initialRibbonIds = savedInstanceState.getString(selectedRibbonsKey)?.split(",")?.toMutableList() ?: mutableListOf()
            categoryIds = savedInstanceState.getString(selectedCategoriesKey)?.split(",")?.toMutableList() ?: mutableListOf()
            trackIds = savedInstanceState.getString(selectedTracksKey)?.split(",")?.toMutableList() ?: mutableListOf()
        }

        // Empty entries from splitting are filtered out for ribbons only; the category and track
        // lists keep them.
        selectedRibbons.addAll(initialRibbonIds.filter { it.isNotEmpty() })
        // Reopens the saved page after recreation, or the first page otherwise.
        showPage(savedInstanceState?.getInt(currentPageKey, 0) ?: 0)
    }

    /**
     * Saves the page index and the three id lists as comma-joined strings; the pending ribbon copy
     * is not saved because showPage rebuilds it, and the share flags live in the companion object
     * instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(currentPageKey, currentPageIndex)
        outState.putString(selectedRibbonsKey, selectedRibbons.joinToString(","))
        outState.putString(selectedCategoriesKey, categoryIds.joinToString(","))
        outState.putString(selectedTracksKey, trackIds.joinToString(","))
    }

    /**
     * These keys are initialized with the instance, before onCreate runs, even though they are
     * declared after the methods that read them.
     */
    private val currentPageKey = "currentPageIndex"
    private val selectedRibbonsKey = "selectedRibbons"
    private val selectedCategoriesKey = "selectedCategories"
    private val selectedTracksKey = "selectedTracks"

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Share flags shared by every instance of this activity in the process; they start at "0",
         * change only through the setters below, and are not part of the saved instance state.
         */
        private var accountShareCompaniesFlag: String = "0"
        private var accountShareFlag: String = "0"
        private var accountShareFavFlag: String = "0"

        /**
         * Returns the activity's live list rather than a copy, so callers change the selection
         * that saveProfile writes.
         */
        fun getSelectedRibbons(activity: ProfileEditorActivity): MutableList<String> {
            return activity.selectedRibbons
        }

        fun setAccountShareFavFlag(value: String) {
            accountShareFavFlag = value
        }

        fun setAccountShareFlag(value: String) {
            accountShareFlag = value
        }
        fun setAccountShareCompaniesFlag(value: String) {
            accountShareCompaniesFlag = value
        }
        /**
         * Refilters a ribbon spinner's options when a touch ends: ribbons selected elsewhere are
         * hidden, the spinner's own current ribbon stays, and the selection moves to that ribbon's
         * new position. Example: with "5" and "9" selected and this spinner on 5, the list
         * placeholder, 5, 7, 9 becomes placeholder, 5, 7 with selection index 1. performClick runs
         * for every event and false is returned, so the spinner still handles the touch and opens
         * its dropdown.
         */
        fun onRibbonSpinnerTouch(ribbonData: List<Ribbon>, adapter: RibbonAdapter, activity: ProfileEditorActivity, view: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_UP) {
                val spinner: Spinner = view as Spinner

                val itemSelected = spinner.selectedItem as Ribbon
                val idSelected = itemSelected.id

                val spinnerData = mutableListOf<Ribbon>()

                for (ribbon in ribbonData) {
                    if (activity.selectedRibbons.contains(ribbon.id.toString()) && idSelected != ribbon.id) {
                        continue
                    } else {
                        spinnerData.add(ribbon)
                    }
                }
                adapter.clear()
                adapter.addAll(spinnerData)
                adapter.notifyDataSetChanged()
                spinner.setSelection(spinnerData.indexOf(itemSelected))
            }
            view?.performClick()
            return false
        }
        }
}
