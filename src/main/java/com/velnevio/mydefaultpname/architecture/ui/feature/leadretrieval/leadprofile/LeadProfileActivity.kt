/*
 * Shows one lead's profile and lets the user rate the lead, edit its notes and open related
 * screens. onCreate reads the LeadAccountID extra and asks LeadProfileViewModel to load it, and
 * profileLiveData feeds onLeadLoaded, which fills each section and keeps the LeadProfile for the
 * engagement handler. Rating changes and notes saves go back through the view model, and their
 * results arrive at onRatingResult and onNotesResult through ratingsLiveData and notesLiveData.
 * Those handlers share ratingBeforeTouch, savedNotes and pendingNotes with the listeners that
 * start the saves. Tertiary menu actions post EventBus events, and the @Subscribe handlers open
 * the notes dialog or child screens; a RESULT_OK from a child screen reloads the profile with the
 * id it returns.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadProfile
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions.LeadItemsSource
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.menu.MenuBuilder
import com.velnevio.mydefaultpname.menu.secondary.SecondaryMenu
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.utils.ViewUtils
import com.velnevio.mydefaultpname.utils.ui.UiUtils
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.events.LeadActionsEvent
import com.velnevio.mydefaultpname.events.LeadEditEvent
import com.velnevio.mydefaultpname.events.LeadQuestionsEvent
import com.velnevio.mydefaultpname.events.NetworkEngagementEvent
import com.velnevio.mydefaultpname.events.NotesEditEvent
import dagger.android.AndroidInjection
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * The LeadAccountID intent extra is the key for every load, save and navigation here; each handler
 * reads it from the intent again rather than from the loaded profile, so a missing extra turns
 * those handlers into no-ops.
 */
class LeadProfileActivity : BaseActivity() {

	companion object {
		const val INITIAL_ZERO: Int = 0
	}

	/**
	 * Filled by AndroidInjection.inject at the top of onCreate; it must be set before the
	 * ViewModelProvider call that uses it.
	 */
	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	private lateinit var viewModel: LeadProfileViewModel

	@BindView(R.id.ll_contact_information)
	lateinit var llContactInformation: LinearLayout

	@BindView(R.id.lead_profile_lead_pic)
	lateinit var leadProfilePic: ImageView

	@BindView(R.id.lead_profile_lead_name)
	lateinit var leadName: AppCompatTextView

	@BindView(R.id.lead_profile_lead_designation)
	lateinit var leadDesignation: AppCompatTextView

	@BindView(R.id.lead_profile_lead_work)
	lateinit var leadWork: AppCompatTextView

	@BindView(R.id.lead_profile_lead_place)
	lateinit var leadPlace: AppCompatTextView

	@BindView(R.id.lead_profile_cell_phone)
	lateinit var leadCellPhone: AppCompatTextView

	@BindView(R.id.lead_profile_office_phone)
	lateinit var leadOfficePhone: AppCompatTextView

	@BindView(R.id.lead_profile_email)
	lateinit var leadEmail: AppCompatTextView

	@BindView(R.id.lead_profile_lead_linkedin)
	lateinit var leadLinkedin: AppCompatImageView

	@BindView(R.id.lead_profile_lead_notes)
	lateinit var leadNotes: AppCompatTextView

	@BindView(R.id.lead_profile_lead_notes_detail)
	lateinit var leadNotesDetail: AppCompatTextView

	@BindView(R.id.lead_profile_lead_twitter)
	lateinit var leadTwitter: AppCompatImageView

	@BindView(R.id.lead_profile_lead_presentation)
	lateinit var leadPresentation: AppCompatImageView

	@BindView(R.id.lead_profile_lead_biography_Detail)
	lateinit var leadBiographyDetail: AppCompatTextView

	@BindView(R.id.lead_profile_lead_biography)
	lateinit var leadBiographyTitle: AppCompatTextView

	@BindView(R.id.lead_profile_lead_banners)
	lateinit var leadBannerLinearLayout: LinearLayout

	@BindView(R.id.tertiary_menu_background_iv)
	lateinit var tertiaryMenuBackground: ImageView

	@BindView(R.id.tertiary_menu_icons)
	lateinit var tertiaryMenuIconLayout: LinearLayout

	@BindView(R.id.tertiary_menu)
	lateinit var tertiaryMenuLayout: RelativeLayout

	/**
	 * Although it is named as a background, this is the bottom menu's RelativeLayout; onCreate
	 * gives it its navbar drawable.
	 */
	@BindView(R.id.lead_profile_bottom_menu_background_iv)
	lateinit var bottomMenuBackground: RelativeLayout

	@BindView(R.id.progress_bar)
	lateinit var progressbar: ProgressBar

	/**
	 * Holds the read-only grid of the lead's tags, built from it.tags on each successful load.
	 */
	@BindView(R.id.llActions)
	lateinit var leadActions: RecyclerView

	@BindView(R.id.lead_profile_lead_rating)
	lateinit var leadRating: RatingBar

	/**
	 * Emptied and rebuilt on every successful load, so questions from an earlier load never stay
	 * on screen.
	 */
	@BindView(R.id.llQuestions)
	lateinit var llQuestions: LinearLayout

	/**
	 * Assigned only when a load succeeds; the engagement handler checks isInitialized before
	 * reading it.
	 */
	private lateinit var leadProfileData: LeadProfile

	// The rating before the latest touch, kept for the one ratings observer across reloads.
	private val ratingBeforeTouch = Ref.FloatRef()

	// True while the rating is restored programmatically; rating changes and touches are ignored meanwhile.
	private var isRatingUpdating = false

	// Notes currently shown; used to prefill the notes dialog.
	private var savedNotes = ""

	// Stores the text from the most recent notes save so it can be displayed
	// in onNotesResult once the save succeeds.
	private var pendingNotes = ""

	/**
	 * A val with no initializer must be assigned in the init block below, which runs when the
	 * activity is constructed and so before onCreate.
	 */
	private val imageOptions: ImageOptions

	init
	{
		// Caches photos on disk and in memory and honours EXIF orientation; used only for the
		// profile photo in onLeadLoaded.
		val builder = ImageOptions.Builder()
		builder.cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
		imageOptions = builder.build()
	}

	/**
	 * Registered as a property initializer, so registration happens during construction, before
	 * the activity is started, which registerForActivityResult requires. Both the Questions and
	 * Edit screens report back through this launcher.
	 */
	private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
		// If either the Questions or Edit activity modified data, reload the lead profile
		// so the new information is reflected on screen.
		if (result.resultCode == RESULT_OK)
		{
			// A child result with no data or no LeadAccountID extra ends the callback without a
			// reload; otherwise the profile is reloaded with the id the child returned, not with
			// this screen's own extra.
			val accountId = result.data?.getStringExtra("LeadAccountID") ?: return@registerForActivityResult
			viewModel.loadLeadProfile(accountId)
		}
	}

	private val actionsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
		// If the Actions activity modified data, reload the lead profile
		// so the new information is reflected on screen.
		if (result.resultCode == RESULT_OK)
		{
			val accountId = result.data?.getStringExtra("LeadAccountID") ?: return@registerForActivityResult
			viewModel.loadLeadProfile(accountId)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		// Injection comes before super.onCreate so viewModelFactory is already set when the base
		// class and the view model lookup below run.
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_lead_retrieval_profile)
		// Binding must follow setContentView, because ButterKnife looks the @BindView ids up in
		// the inflated layout.
		ButterKnife.bind(this)

		viewModel = ViewModelProvider(this, viewModelFactory).get(LeadProfileViewModel::class.java)
		// The observer is tied to this activity's lifecycle, so each Result it delivers reaches
		// onLeadLoaded only while the activity is active.
		viewModel.profileLiveData.observe(this, { this.onLeadLoaded(it) })

		//Get the lead account id
		val leadAccountID = intent.getStringExtra("LeadAccountID")
		// With no extra, nothing is loaded and the layout keeps its defaults.
		if(leadAccountID != null)
		{
			viewModel.loadLeadProfile(leadAccountID)
		}

		bottomMenuBackground.background = resources.getDrawable(R.drawable.menu_navbar_blue, null)

		val menuText = config.leadProfileMenu
		// Builds a tertiary menu only when the config has menu JSON; each named action posts an
		// EventBus event that one of the @Subscribe handlers below turns into a dialog or a
		// screen.
		if (!menuText.isNullOrEmpty())
		{
			val menuSettings = SecondaryMenu.Builder(this)
			menuSettings.conference(conference)
			menuSettings.eventInfo(accountDetails)
			menuSettings.action(SecondaryMenu.TAG_FACEBOOK) { EventLog.openUrl(this, conference.config!!.facebookURL) }
			menuSettings.action("twitter") { EventLog.openUrl(this, config.twitterURL) }
			menuSettings.action("notes") { EventBus.getDefault().post(NotesEditEvent()) }
			menuSettings.action("questions") { EventBus.getDefault().post(LeadQuestionsEvent()) }
			menuSettings.action("actions") { EventBus.getDefault().post(LeadActionsEvent()) }
			menuSettings.action("edit") { EventBus.getDefault().post(LeadEditEvent()) }
			menuSettings.action("engagement") { EventBus.getDefault().post(NetworkEngagementEvent()) }

			// The builder gets the same menu JSON checked above plus the three views it draws
			// into; menu.show() then displays it.
			val menu = MenuBuilder.Builder()
				.context(this)
				.imageLoader(imageLoader)
				.conference(conference)
				.menuJson(config.leadProfileMenu)
				.background(tertiaryMenuBackground)
				.container(tertiaryMenuLayout)
				.iconHolder(tertiaryMenuIconLayout)
				.secondaryMenu(menuSettings)
				.build()
			menu.show()
		}
		else
		{
			UiUtils.setVisibility(tertiaryMenuLayout, View.VISIBLE)
		}
	}

	override fun setupActionBar()
	{
		// The title is cleared right after the action bar title is created, so the bar shows the
		// logo and custom view without text.
		actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_USE_LOGO or ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_CUSTOM, conference)
		actionBarTitle.title = ""

		// Show Banner
		val bannerBuilder = BannerBuilder(
			conference,
			appInfo,
			imageLoader,
			bannerHolder)
		// The banner is built for the "Home" key and handed to the base class through setBanner.
		val banner = bannerBuilder.build("Home")
		setBanner(banner)
	}

	/**
	 * Supplies this activity as the lifecycle owner the base class asks for.
	 */
	override fun getLifecycleOwner(): LifecycleOwner
		= this

	override fun getViewModelStoreOwner(): ViewModelStoreOwner
		= this

	override fun showLoading()
	{
		// The isDestroyed and isFinishing check means a call made during teardown leaves the
		// progress bar alone.
		if (!isDestroyed && !isFinishing)
		{
			progressbar.visibility = View.VISIBLE
		}
	}

	override fun hideLoading()
	{
		if (!isDestroyed && !isFinishing)
		{
			// INVISIBLE rather than GONE keeps the progress bar's space in the layout, so content
			// does not shift when loading ends.
			progressbar.visibility = View.INVISIBLE
		}
	}

	/**
	 * Dispatches on the load status: LOADING shows the spinner, SUCCESS stores the profile and
	 * fills every section, and ERROR hides the spinner and shows the error message. On SUCCESS
	 * with a null lead no view changes, but the spinner is still hidden.
	 */
	private fun onLeadLoaded(result: Result<LeadProfile>)
	{
		when (result.status)
		{
			Result.Status.LOADING ->
			{
				showLoading()
			}
			Result.Status.SUCCESS ->
			{
				// Kept in leadProfileData so the engagement handler can later read the lead id,
				// names and event id.
				this.leadProfileData = result.data!!

				leadProfileData.lead?.let()
				{
					when
					{
						// Only the first character of stars is parsed, so "4" gives 4.0 and "3.5"
						// gives 3.0.
						!it.stars.isNullOrEmpty() -> leadRating.rating = it.stars!!.substring(0, 1).toFloat()
						else                      -> leadRating.rating = 0f
					}
					// These listeners are set again on every successful load; the observers are
					// added on the first load only, so each result reaches one observer.
					leadRating.setOnRatingBarChangeListener { ratingBar, rating, fromUser -> onRatingChanged(ratingBar, rating, fromUser) }
					val previousRating = ratingBeforeTouch
					leadRating.setOnTouchListener { view, event -> onRatingTouch(previousRating, view, event) }
					// The hasObservers check keeps ratingsLiveData to a single observer, so one
					// rating result is handled once however many times the profile reloads.
					if (!viewModel.ratingsLiveData.hasObservers()) viewModel.ratingsLiveData.observe(this, { onRatingResult(previousRating, it) })

					val pic = it.photoURL
					if (!pic.isNullOrEmpty())
					{
						leadProfilePic.visibility = View.VISIBLE
						// imageLoader comes from the base class; the cached options built in the
						// init block apply here.
						imageLoader.displayImage(leadProfilePic, pic, imageOptions)
					}
					else
					{
						leadProfilePic.visibility = View.GONE
					}

					//Set name
					val formattedName: Spanned = ViewUtils.formatNameWithPronouns(it.fulln, it.pronouns, leadName.textSize)
					when
					{
						formattedName.isNotEmpty() ->
						{
							leadName.text = formattedName
							leadName.visibility = View.VISIBLE
						}
						else                       -> leadName.visibility = View.GONE
					}
					//Set Title
					when
					{
						!it.pos.isNullOrEmpty() ->
						{
							leadDesignation.text = it.pos
							leadDesignation.visibility = View.VISIBLE
						}
						else                    -> leadDesignation.visibility = View.GONE
					}

					//Set Work
					when
					{
						!it.org.isNullOrEmpty() ->
						{
							leadWork.text = it.org
							leadWork.visibility = View.VISIBLE
						}
						else                   -> leadWork.visibility = View.GONE
					}

					// city and state are joined only when both are non-blank. For example, city
					// "Austin" with state "TX" gives "Austin, TX", state alone gives "TX", and
					// both blank hide the place row.
					var cityState = ""
					when
					{
						it.city.isNullOrBlank() -> {}
						else                    -> cityState += it.city
					}
					when
					{
						it.state.isNullOrBlank() -> {}
						else                     ->
						{
							cityState = when
							{
								cityState.isNotEmpty() -> "$cityState, ${it.state}"
								else                   -> it.state!!
							}
						}
					}
					//Set Place
					when
					{
						cityState.isNotEmpty() ->
						{
							leadPlace.text = cityState
							leadPlace.visibility = View.VISIBLE
						}
						else                   -> leadPlace.visibility = View.GONE
					}

					//Set LinkedIn
					when
					{
						// The LinkedIn icon appears only when the value matches Patterns.WEB_URL;
						// a non-URL value hides it rather than producing a dead link.
						!it.lin.isNullOrEmpty() && Patterns.WEB_URL.matcher(it.lin).matches() ->
						{
							leadLinkedin.visibility = View.VISIBLE
							// The click listener captures this lead's link, and a later load
							// replaces both the listener and the visibility.
							leadLinkedin.setOnClickListener { v -> openLinkedin(it.lin!!, v) }
						}
						else                                                                  -> leadLinkedin.visibility = View.GONE
					}

					//Set Twitter
					when
					{
						!it.twitter.isNullOrEmpty() && Patterns.WEB_URL.matcher(it.twitter).matches() ->
						{
							leadTwitter.visibility = View.VISIBLE
							leadTwitter.setOnClickListener { v -> openTwitter(it.twitter!!, v) }
						}
						else                                                                          -> leadTwitter.visibility = View.GONE
					}

					//Set Presentation
					when
					{
						!it.web.isNullOrEmpty() && Patterns.WEB_URL.matcher(it.web).matches() ->
						{
							leadPresentation.visibility = View.VISIBLE
							leadPresentation.setOnClickListener { v: View -> openWebsite(it.web!!, v) }
						}
						else                                                                  -> leadPresentation.visibility = View.GONE
					}

					// If none of the cell/office/email contact details are present then hide
					// the entire contact information section.
					when
					{
						// The whole contact section is hidden only when cell, office and email are
						// all empty; otherwise each of the three rows is shown or hidden on its
						// own.
						StringUtils.isNotEmpty(it.cell) || StringUtils.isNotEmpty(it.office) || StringUtils.isNotEmpty(it.email) ->
						{
							llContactInformation.visibility = View.VISIBLE

							if (StringUtils.isNotEmpty(it.cell))
							{
								leadCellPhone.visibility = View.VISIBLE
								// The number is put into a localized label through a string
								// resource with one format argument.
								leadCellPhone.text = String.format(getString(R.string.cell_phone_with_arg), it.cell)
							}
							else
							{
								leadCellPhone.visibility = View.GONE
							}

							if (StringUtils.isNotEmpty(it.office))
							{
								leadOfficePhone.visibility = View.VISIBLE
								leadOfficePhone.text = String.format(getString(R.string.office_phone_with_arg), it.office)
							}
							else
							{
								leadOfficePhone.visibility = View.GONE
							}

							if (StringUtils.isNotEmpty(it.email))
							{
								leadEmail.visibility = View.VISIBLE
								leadEmail.text = it.email
							}
							else
							{
								leadEmail.visibility = View.GONE
							}
						}
						else -> llContactInformation.visibility = View.GONE
					}

					//Set Biography
					when
					{
						!it.bio.isNullOrEmpty() ->
						{
							leadBiographyDetail.visibility = View.VISIBLE
							leadBiographyTitle.visibility = View.VISIBLE
							leadBiographyDetail.text = when
							{
								// On API 24 and above the compact HTML mode is used; older
								// versions fall back to the single-argument fromHtml.
								Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(it.bio, Html.FROM_HTML_MODE_COMPACT)
								else                                           -> Html.fromHtml(it.bio)
							}
						}
						else            ->
						{
							leadBiographyDetail.visibility = View.GONE
							leadBiographyTitle.visibility = View.GONE
						}
					}

					//Set Notes
					when
					{
						!it.notes.isNullOrEmpty() ->
						{
							leadNotes.visibility = View.VISIBLE
							leadNotesDetail.visibility = View.VISIBLE
							leadNotesDetail.text = it.notes
							// savedNotes changes only when notes are present, so a lead with empty
							// notes leaves savedNotes at its previous value.
							savedNotes = it.notes!!
						}
						else            ->
						{
							leadNotesDetail.visibility = View.GONE
							leadNotes.visibility = View.GONE
						}
					}

					//Display user ribbons based on tagID
					val accountId = it.accountID
					var tags: List<String> = arrayListOf()
					if (accountId != null)
					{
						val queryParams = QueryParams()
						// The lead's accountID is looked up in the local app user store; the
						// user's comma-separated ribbonIDs decide which ribbons show, so "3,7"
						// yields the tags "3" and "7".
						queryParams.where("accountID", accountId)

						val appUserRepository = AppUserDataStore(applicationContext)
						val appUser: AppUser? = appUserRepository.findFirst(queryParams)
						if (appUser?.ribbonIDs != null)
						{
							tags = appUser.ribbonIDs.split(",")
						}
					}

					if (tags.size > 0)
					{
						leadBannerLinearLayout.visibility = View.VISIBLE

						//Prepare First Ribbons
						var allRibbons = config.getRibbonData()!!.funRibbons.sortedWith(SpecialCharSortFirst())
						allRibbons += config.getRibbonData()!!.professionalRibbons.sortedWith(SpecialCharSortSecond())
						allRibbons += config.getRibbonData()!!.exclusiveRibbons.sortedWith(SpecialCharSortThird())

						var found = false
						if (allRibbons.isNotEmpty() && tags.isNotEmpty())
						{
							// Clears the ribbons from an earlier load before adding matches again.
							leadBannerLinearLayout.removeAllViews()
							for (allRibbonsItem in allRibbons)
							{
								val ribbonId = allRibbonsItem.id
								val ribbonImageUrl = allRibbonsItem.imageUrl

								// A tag repeated in ribbonIDs adds the same ribbon image once for
								// each repeat, because each matching tag adds a view.
								for (tagID in tags)
								{
									// A tag is read as an integer around its spaces; a blank or
									// non-numeric entry, such as one left by a trailing comma in
									// ribbonIDs, matches no ribbon.
									if (tagID.trim().toIntOrNull() == ribbonId)
									{
										val imageView: ImageView = layoutInflater
											.inflate(R.layout.app_user_ribbon, leadBannerLinearLayout, false) as ImageView
										Glide.with(this).load(ribbonImageUrl).into(imageView)
										// The 30 is in pixels, which puts a fixed gap below each
										// ribbon.
										imageView.setPadding(0, 0, 0, 30)
										leadBannerLinearLayout.addView(imageView)
										found = true
									}
								}
							}
						}
						// Tags that match no configured ribbon leave the layout hidden rather than
						// showing an empty strip.
						if (!found)
						{
							leadBannerLinearLayout.visibility = View.GONE
						}

					}
					else
					{
						leadBannerLinearLayout.visibility = View.GONE
					}

					it.tags?.let()
					{ leadTags ->

						val actionsSource = LeadItemsSource()
						// An empty item list after loading the tags hides the grid, and a null
						// tags value hides it through the run branch below.
						actionsSource.loadTags(leadTags, true)

						if(actionsSource.items.isEmpty())
						{
							leadActions.visibility = View.GONE
						}
						else
						{
							leadActions.visibility = View.VISIBLE
							// The grid is display-only: items are not clickable and headers are
							// drawn in white.
							actionsSource.clickable = false
							actionsSource.setHeaderColor(resources.getColor(R.color.white, null))
							// With 100 spans, LeadSpanSizeLookup sets each item's width in
							// hundredths of the row using the same source the adapter uses.
							val gridLayoutManager = GridLayoutManager(this, 100)
							gridLayoutManager.spanSizeLookup = LeadSpanSizeLookup(actionsSource)
							leadActions.also {
								it.setHasFixedSize(true)
								it.layoutManager = gridLayoutManager
								it.adapter = actionsSource
							}
						}
					}
					?: run {
						leadActions.visibility = View.GONE
					}

					// Observe notes save results from the ViewModel.
					if (!viewModel.notesLiveData.hasObservers()) viewModel.notesLiveData.observe(this, { onNotesResult(it) })

					// Questions.
					// Always rebuild so the section reflects the latest data.
					val questions: List<Question>? = leadProfileData.questions
					val answers: List<LeadAnswer>? = leadProfileData.lead?.leadAnswerList
					llQuestions.removeAllViews()

					// Only render when questions exist AND at least one of them has an answer.
					if (questions.isNullOrEmpty() || !questions.any { question -> getAnswersForQuestion(question.id, answers).isNotEmpty() })
					{
						llQuestions.visibility = View.GONE
					}
					else
					{
						llQuestions.visibility = View.VISIBLE

						// Pass 1: Add the "Questions" section header
						llQuestions.addView(TextView(this).apply {
							layoutParams = LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT)
							text = getString(R.string.questions)
							setTextColor(ContextCompat.getColor(this@LeadProfileActivity, R.color.white))
							setTypeface(null, Typeface.BOLD)
							setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.medium_text))
						})

						// Pass 2: Add each question title and its answers immediately after it.
						for (question in questions)
						{
							// Question title row
							llQuestions.addView(TextView(this).apply {
								val titleLp = LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT)
								// The 18 dp gap is converted to pixels for the current screen
								// density and then truncated to an Int.
								titleLp.topMargin = TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics).toInt()
								layoutParams = titleLp
								text = question.title
								setTextColor(ContextCompat.getColor(this@LeadProfileActivity, R.color.white))
								setTypeface(null, Typeface.BOLD)
							})

							// Answer rows for this question, interleaved so each question's answers
							// stay grouped directly under their own title row.
							val linkedAnswer: List<String> = getAnswersForQuestion(question.id, answers)
							for (content in linkedAnswer)
							{
								// Prepend a bullet point when there are multiple answers
								val formattedContent = when (linkedAnswer.size > 1)
								{
									true  -> "\u2022 $content"
									false -> content
								}

								llQuestions.addView(TextView(this).apply {
									val lp = LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT)
									// Answers sit 3 dp below the previous row and are indented 15
									// dp so they read as belonging to the title above.
									lp.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics).toInt()
									lp.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics).toInt()
									layoutParams = lp
									setTextColor(ContextCompat.getColor(this@LeadProfileActivity, R.color.white))
									text = formattedContent
								})
							}
						}

					}
				}
				// Runs after every SUCCESS, whether or not the lead was null.
				hideLoading()
			}
			Result.Status.ERROR ->
			{
				hideLoading()
				// The message may be null when the error carries none; showAlert receives it as it
				// is.
				showAlert("Alert", result.error?.message)
			}
		}
	}

	/**
	 * Returns the answers of the first LeadAnswer whose questionId matches; later entries with the
	 * same id are ignored. Null or empty answers, or no match, give a new empty list.
	 */
	private fun getAnswersForQuestion(
		questionId: Int,
		answers: List<LeadAnswer>?
	): ArrayList<String>
	{
		val linkedAnswer = arrayListOf<String>()

		//check if there are any linked answers
		if (answers.isNullOrEmpty())
		{
			//no linked answers found, return an empty list
			return linkedAnswer
		}

		//Check for the linked answer
		for (answer in answers)
		{
			if (answer.questionId == questionId)
			{
				return answer.answers
			}
		}
		return linkedAnswer
	}

	/**
	 * Called whenever the rating on the RatingBar changes.
	 * Saves the new rating unless the rating is being restored programmatically.
	 * The result is read by onRatingResult.
	 */
	private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean)
	{
		// While a failed save is being undone, the restored value is not sent back to the server.
		if (isRatingUpdating) return
		intent.getStringExtra("LeadAccountID")?.let()
		{ accountId ->
			val ratingInt = rating.toInt()
			// The float rating is truncated, so 3.5 is sent as 3; fromUser is not consulted.
			viewModel.setRatings(accountId, ratingInt)
		}
	}

	/**
	 * Handles the result of a rating save. ERROR only shows an alert and keeps the bar's value,
	 * while SUCCESS with false puts back the rating saved at the last touch-down; LOADING is
	 * ignored.
	 */
	private fun onRatingResult(previousRating: Ref.FloatRef, result: Result<Boolean>)
	{
		when (result.status)
		{
			Result.Status.ERROR   ->
			{
				showAlert("Alert", result.error?.message)
			}
			Result.Status.SUCCESS ->
			{
				if (result.data == false)
				{
					// Server rejected the rating - restore the previous value.
					// isRatingUpdating suppresses onRatingChanged during this programmatic call.
					isRatingUpdating = true
					// For example, a bar at 3 that the user drags to 5 goes back to 3 when the
					// server answers false. With no touch since the ref was created, the restored
					// value is 0.
					leadRating.rating = previousRating.element
					isRatingUpdating = false
				}
			}
			else                  -> Unit
		}
	}

	/**
	 * Called whenever the user touches the RatingBar.
	 *
	 * Remembers the rating on ACTION_DOWN and posts a short delayed task on ACTION_UP.
	 *
	 * Returns false - the touch is not consumed so the RatingBar still handles it.
	 */
	private fun onRatingTouch(previousRating: Ref.FloatRef, view: View, event: MotionEvent?): Boolean
	{
		// Ignore touches while the rating bar is being restored after a failed save.
		if (!isRatingUpdating)
		{
			if (event?.action == MotionEvent.ACTION_DOWN)
			{
				// Snapshot the value NOW, before the touch changes it, so we can
				// restore it if the server later rejects the save.
				previousRating.element = leadRating.rating
			}
			if (event?.action == MotionEvent.ACTION_UP)
			{
				// Ten milliseconds after the finger lifts, a RatingResetRunnable runs with the
				// same shared ref and this activity.
				Handler(Looper.getMainLooper()).postDelayed(RatingResetRunnable(previousRating, this), 10L)
			}
		}

		return false
	}

	private fun openTwitter(url: String, view: View)
	{
		openWebPage(url)
	}

	private fun openLinkedin(url: String, view: View)
	{
		openWebPage(url)
	}

	private fun openWebsite(url: String, view: View)
	{
		openWebPage(url)
	}

	/**
	 * The LinkedIn, Twitter and website icons all route through here, so each link opens in the
	 * in-app WebviewActivity rather than an external browser.
	 */
	private fun openWebPage(url: String)
	{
		startActivity(WebviewActivity.newIntent(this, url, true, false))
	}

	// region Notes editor

	/**
	 * Opens the notes-edit dialog in response to an EventBus event.
	 * The entered text is forwarded to the ViewModel; the result is delivered via
	 * [viewModel.notesLiveData] to [onNotesResult].
	 */
	@Subscribe
	fun onEvent(event: NotesEditEvent)
	{
		// Copies savedNotes once so the dialog prefills with the notes shown when it opened.
		val currentNotes = savedNotes

		val layoutInflater = LayoutInflater.from(this)
		// Inflated with a null parent because the AlertDialog supplies the parent when setView is
		// used.
		val promptView: View = layoutInflater.inflate(R.layout.dialog_notes_edit, null)
		val editText = promptView.findViewById<EditText>(R.id.dialog_notes_edit_text)
		val cancel = promptView.findViewById<TextView>(R.id.dialog_notes_cancel)
		val time = promptView.findViewById<TextView>(R.id.dialog_notes_date)
		val save = promptView.findViewById<TextView>(R.id.dialog_notes_save)

		if (currentNotes.isNotEmpty())
		{
			editText.setText(currentNotes)
			// The cursor is placed at the end of the prefilled text so typing appends to it.
			editText.setSelection(editText.text.length)
		}

		val alert: AlertDialog = AlertDialog.Builder(this).setView(promptView).create()
		cancel.setOnClickListener(DismissDialogClickListener(alert))
		time.setOnClickListener(NoteTimestampClickListener(this, editText))
		save.setOnClickListener { view: View -> onNotesSaved(editText, alert, view) }

		val background = alert.window?.decorView?.background
		// Setting alpha 0 makes the dialog window's default background transparent, so only the
		// inflated layout's own look shows.
		background?.alpha = 0
		alert.show()

		editText.requestFocus()
		// The keyboard request is posted 100 ms later so it runs after the dialog is shown and the
		// field has focus.
		editText.postDelayed(ShowKeyboardRunnable(this, editText), 100)
	}

	/**
	 * Saves non-empty text and always closes the dialog. pendingNotes is set before updateNotes
	 * runs so onNotesResult can display the same text once the save succeeds.
	 */
	private fun onNotesSaved(
		editText: EditText,
		alert: AlertDialog,
		view: View
	)
	{
		if (editText.text.toString().isNotEmpty())
		{
			val leadAccountId = intent.getStringExtra("LeadAccountID")
			// pendingNotes is updated even when the intent has no LeadAccountID, in which case no
			// request is sent.
			pendingNotes = editText.text.toString()
			// Send the notes to the ViewModel.
			leadAccountId?.let { viewModel.updateNotes(it, editText.text.toString()) }
		}
		else
		{
			editText.error = "Please enter notes to update"
		}
		alert.dismiss()
	}

	/**
	 * Handles the result of a notes save. A SUCCESS with true shows pendingNotes and makes it the
	 * new savedNotes for the next dialog, a SUCCESS with false leaves the shown notes unchanged,
	 * and ERROR shows an alert.
	 */
	private fun onNotesResult(result: Result<Boolean>)
	{
		when (result.status)
		{
			Result.Status.LOADING ->
			{
				showLoading()
			}
			Result.Status.SUCCESS  ->
			{
				if (result.data == true && pendingNotes.isNotEmpty())
				{
					leadNotes.visibility = View.VISIBLE
					leadNotesDetail.visibility = View.VISIBLE
					leadNotesDetail.text = pendingNotes
					savedNotes = pendingNotes
				}
				hideLoading()
			}
			Result.Status.ERROR  ->
			{
				hideLoading()
				showAlert("Alert", result.error?.message)
			}
		}
	}

	// endregion

	override fun onBackPressed()
	{
		// Send the lead account id in intent-result if there is any.
		val leadAccountID = intent.getStringExtra("LeadAccountID")
		// The id is returned with RESULT_OK even when the extra was null, so the caller always
		// gets an OK result on back.
		Timber.d("onBackPressed leadAccountId = $leadAccountID")
		val data = Intent()
		data.putExtra("LeadAccountID", leadAccountID)
		setResult(RESULT_OK, data)
		finish()
	}

	/**
	 * Launches the Questions edit screen in response to an EventBus event.
	 */
	@Subscribe
	fun onEvent(event: LeadQuestionsEvent)
	{
		// The account id is read from the activity's intent before the local intent variable of
		// the same name shadows it inside this block.
		intent.getStringExtra("LeadAccountID")?.let()
		{ accountId ->
			val intent = Intent(this, LeadQuestionsActivity::class.java)
			intent.putExtra("LeadAccountID", accountId)
			// The Questions and Edit screens share editLauncher, so both trigger the same reload
			// on RESULT_OK.
			editLauncher.launch(intent, null)
		}
	}

	@Subscribe
	fun onEvent(event: LeadActionsEvent)
	{
		intent.getStringExtra("LeadAccountID")?.let()
		{ accountId ->
			val intent = Intent(this, LeadActionsActivity::class.java)
			intent.putExtra("LeadAccountID", accountId)
			// Actions results come back through actionsLauncher, which reloads the profile on
			// RESULT_OK.
			actionsLauncher.launch(intent, null)
		}
	}

	/**
	 * Launches the Edit details screen in response to an EventBus event.
	 */
	@Subscribe
	fun onEvent(event: LeadEditEvent)
	{
		intent.getStringExtra("LeadAccountID")?.let()
		{ accountId ->
			val intent = Intent(this, LeadEditActivity::class.java)
			intent.putExtra("LeadAccountID", accountId)
			editLauncher.launch(intent, null)
		}
	}

	/**
	 * Opens the lead engagement page in the searchable web view when the device is online and a
	 * lead id is known; otherwise it shows the network error alert.
	 */
	@Subscribe
	fun onEvent(event: NetworkEngagementEvent)
	{
		val connMgr = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
		val networkInfo = connMgr.activeNetworkInfo
		// A null activeNetworkInfo, meaning no active network, counts as offline.
		val isConnected = networkInfo?.isConnected ?: false
		if (isConnected)
		{
			// If no profile has loaded yet, there is no lead id and the error alert below is shown.
			val maybeLeadGuid = if (::leadProfileData.isInitialized) leadProfileData.lead?.id else null
			when
			{
				!maybeLeadGuid.isNullOrEmpty() ->
				{
					val firstName = leadProfileData.firstName
					val lastName = leadProfileData.lastName
					val eventID = leadProfileData.eventId
					// Fields are joined with '|', so id "abc", names "Ann" and "Lee" and event 12
					// give "abc|Ann|Lee|12"; a null name appears as the text "null" through string
					// templates.
					val leadString = "$maybeLeadGuid|$firstName|$lastName|$eventID"
					// toByteArray without an argument encodes the string as UTF-8.
					val bytes = leadString.toByteArray()
					// NO_WRAP adds no line break, and the value is escaped for the URL's query.
					val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
					if (base64 != null)
					{
						val engagementURL = String.format("%s/app/leadRetrieval/endpoints/Engagement.asp?lfp=%s", "https://www.leadportal.example", Uri.encode(base64))
						val intent = Intent(this, WebviewActivityWithSearch::class.java)
						intent.putExtra("webviewUrl", engagementURL)
						intent.putExtra("compasseOnlyExtra", true)
						intent.putExtra("isLogin", false)
						// The web view gets the URL and two boolean extras, compasseOnlyExtra true
						// and isLogin false.
						startActivity(intent)
					}
					// Returns even when encoding gave no string, so the error alert is shown only
					// when offline or with no lead id.
					return
				}
				else                           ->
				{
					// Fall through to error alert below.
				}
			}
		}
		// The alert shown when offline or with no lead id.
		showAlert(getString(R.string.network_error), getString(R.string.lead_engagement_error_string))
	}
}
