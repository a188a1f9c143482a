/*
 * Shows a lead's details in an editable form and sends the edited lead back to the calling screen.
 * onCreate asks the view model for the screen data. Three observed results then drive the screen:
 * onLeadLoaded fills the header colors, photo, spinners and fields; onStatesLoaded fills the state
 * spinner; onLeadUpdated finishes with the account id. The loaded `lead` is the baseline that
 * updateSaveButtonVisibility compares the form against. onLeadLoaded must succeed before states
 * arrive, before any edit and before any save, because those paths read `lead`. Photo edits live
 * in photoUrl and photoDeleteFlag until save copies them into `lead`.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.Action
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.ViewCollections
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.adapters.HintSpinnerAdapter
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDetail
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.domain.util.Result.Status
import com.velnevio.mydefaultpname.attendees.UrlPrefixFocusListener
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.velnevio.mydefaultpname.images.ImageLoadCallback
import com.velnevio.mydefaultpname.utils.FileUtils
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.nostra13.universalimageloader.core.assist.FailReason
import dagger.android.AndroidInjection
import java.io.FileNotFoundException
import javax.inject.Inject
import timber.log.Timber

class LeadEditActivity : BaseActivity() {

    /**
     * Injected by AndroidInjection.inject in onCreate, which runs before super.onCreate, so the
     * factory is set before the view model is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: LeadEditViewModel

    /**
     * Section heading texts. They get the nav background color in onLeadLoaded; every entry gets
     * the same color, so their order does not matter.
     */
    @BindViews(
        R.id.contact_details_txt,
        R.id.personal_details_txt,
        R.id.organization_details_txt,
        R.id.location_details_txt,
        R.id.social_details_txt,
        R.id.bio_details_txt
    )
    lateinit var details: List<@JvmSuppressWildcards TextView>

    /**
     * Section icons, tinted with a color filter in the same step as the headings; their order
     * differs from `details` but has no effect.
     */
    @BindViews(
        R.id.personal_details_iv,
        R.id.organization_details_iv,
        R.id.bio_details_iv,
        R.id.social_media_details_iv,
        R.id.location_details_iv,
        R.id.contact_details_iv
    )
    lateinit var icons: List<@JvmSuppressWildcards ImageView>

    @BindView(R.id.attendeePhotoIV)
    lateinit var attendeePhotoIV: ImageView
    @BindView(R.id.first_name_et)
    lateinit var first_name_et: EditText
    @BindView(R.id.last_name_et)
    lateinit var last_name_et: EditText
    @BindView(R.id.pronouns_et)
    lateinit var pronouns_et: EditText
    /**
     * Free-text pronoun entry. It is shown only while spinner position 4 is selected or while it
     * has focus, and it is read on save when position 4 is chosen.
     */
    @BindView(R.id.pronouns_Self_describe_et)
    lateinit var pronounsSelfDescribe: EditText
    @BindView(R.id.position_et)
    lateinit var position_et: EditText
    @BindView(R.id.organization_et)
    lateinit var organization_et: EditText
    @BindView(R.id.organization_website_et)
    lateinit var organizationWebsite: EditText
    @BindView(R.id.city_et)
    lateinit var city_et: EditText
    @BindView(R.id.state_et)
    lateinit var state_et: EditText
    @BindView(R.id.country_et)
    lateinit var country_et: EditText
    @BindView(R.id.cell_phone_et)
    lateinit var cell_phone_et: EditText
    @BindView(R.id.office_phone_et)
    lateinit var office_phone_et: EditText
    @BindView(R.id.email_et)
    lateinit var email_et: EditText
    @BindView(R.id.twitter_et)
    lateinit var twitter: EditText
    @BindView(R.id.linkedin_et)
    lateinit var linkedIn: EditText
    @BindView(R.id.bio_et)
    lateinit var bio: EditText
    /**
     * Loading overlay toggled by showLoading/hideLoading as each observed result moves through
     * LOADING and then SUCCESS or ERROR.
     */
    @BindView(R.id.loading)
    lateinit var loading: LinearLayout
    /**
     * Covers the state area until a state list arrives; onStatesLoaded hides it on success and
     * never shows it again.
     */
    @BindView(R.id.state_hider_view)
    lateinit var stateHider: View
    @BindView(R.id.state_spinner)
    lateinit var stateSpinner: Spinner
    @BindView(R.id.country_spinner)
    lateinit var countrySpinner: Spinner
    @BindView(R.id.pronouns_spinner)
    lateinit var pronounsSpinner: Spinner

    /**
     * Stays null until the first successful lead load builds it over pronounsList.
     */
    private var pronounsAdapter: ArrayAdapter<String>? = null
    /**
     * Set on the first successful lead load. onStatesLoaded, updateSaveButtonVisibility and
     * onSaveBtnClick read it, so calling them earlier throws UninitializedPropertyAccessException.
     * Save overwrites its fields, which also moves the baseline for change detection.
     */
    lateinit var lead: Lead
    /**
     * Backing lists for the country and state spinners. The selection listeners index them by
     * spinner position, so each must be replaced together with its adapter.
     */
    var countries: List<String> = ArrayList()
    var states: List<String> = ArrayList()
    /**
     * A mutable copy of the loaded pronouns, because index 5 is overwritten with a custom or
     * self-described value.
     */
    lateinit var pronounsList: MutableList<String>
    /**
     * Drawable URI for the built-in placeholder image, passed to imageLoader like any photo URL.
     */
    private val defaultPhotoUri = "drawable://" + R.drawable.default_attendee_off

    /**
     * Views are bound before the observers are registered, because every callback touches views.
     * The observers are registered before the data request, so the results of that request reach
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_edit)
        ButterKnife.bind(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadEditViewModel::class.java)
        viewModel.getLeadData().observe(this, Observer { onLeadLoaded(it) })
        viewModel.getStatesData().observe(this, Observer { onStatesLoaded(it) })
        viewModel.getUpdateLeadData().observe(this, Observer { onLeadUpdated(it) })
        // The lead is identified by the "LeadAccountID" extra; onLeadUpdated returns the same key
        // to the caller.
        val accountId = intent.getStringExtra("LeadAccountID")
        viewModel.getLeadEditScreenData(accountId)
        // Both listeners are property initializers, so they already exist when assigned here
        // during onCreate.
        twitter.onFocusChangeListener = twitterFocusListener
        linkedIn.onFocusChangeListener = linkedInFocusListener

        // Only the text field is hidden; the pronouns spinner is still set up and read on save.
        if (getConfig().hidePronounFields) {
            pronouns_et.visibility = View.GONE
        }
    }

    /**
     * Handles the single lead-screen result. SUCCESS casts the data to LeadDetail and then builds
     * the whole form; ERROR shows an alert with the error message, which may be null.
     */
    private fun onLeadLoaded(result: Result<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                hideLoading()
                val data = result.data as LeadDetail
                lead = data.lead
                val configs = data.config
                // Only the header's direct children are tinted. Color.parseColor accepts forms
                // such as "#RRGGBB" and throws IllegalArgumentException for text it cannot parse.
                val header = findViewById<RelativeLayout>(R.id.header)
                for (i in 0 until header.childCount) {
                    val view = header.getChildAt(i)
                    when {
                        view is TextView -> view.setTextColor(Color.parseColor(configs.navFgColor))
                        view is ImageView -> DrawableCompat.setTint(
                            view.drawable,
                            Color.parseColor(configs.navFgColor)
                        )
                    }
                }
                if (StringUtils.isNotEmpty(configs.navBgColor)) header.background = ColorDrawable(Color.parseColor(configs.navBgColor))
                // Color.parseColor would throw on an empty string, so tinting is skipped when no
                // nav background color is configured, as the header background above is.
                if (StringUtils.isNotEmpty(configs.navBgColor)) {
                    val navBlue = Color.parseColor(configs.navBgColor)
                    ViewCollections.run(icons, Action<ImageView> { view, _ -> view.setColorFilter(navBlue) })
                    ViewCollections.run(details, Action<TextView> { view, _ -> view.setTextColor(navBlue) })
                }
                // Working copies of the photo state. Later edits change these fields, and save
                // writes them back into `lead`.
                photoUrl = lead.photoURL
                photoDeleteFlag = lead.photoDeleteFlag

                // A null or empty URL goes straight to the placeholder; otherwise loadPhoto tries
                // the URL and falls back to the placeholder on failure.
                if (photoUrl == null || photoUrl!!.isEmpty()) {
                    showDefaultPhoto()
                } else {
                    loadPhoto(photoUrl!!)
                }

                // Copying with toMutableList keeps writes to index 5 from touching data.pronouns.
                pronounsList = data.pronouns.toMutableList()
                pronounsAdapter = HintSpinnerAdapter(
                    this,
                    R.layout.attendee_profile_spinner_textview,
                    pronounsList,
                    5,
                    true
                )

                pronounsAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                pronounsSpinner.adapter = pronounsAdapter
                pronounsSpinner.onItemSelectedListener = pronounsSelectionListener
                pronounsSelfDescribe.onFocusChangeListener = selfDescribeFocusListener

                // A stored value found in the list selects its own position. An unknown one, for
                // example "xe/xem", is written into slot 5, so indexOf returns 5 and that slot is
                // selected. This needs at least six entries in the list.
                val leadPronouns = lead.pronouns
                if (StringUtils.isNotEmpty(leadPronouns)) {
                    pronouns_et.setText(leadPronouns)
                    if (pronounsList.contains(leadPronouns)) {
                        pronounsSpinner.setSelection(pronounsList.indexOf(leadPronouns))
                    } else {
                        // position 5 holds a pronoun value that is not one of the predefined options
                        leadPronouns?.let { pronounsList[5] = it }
                        pronounsAdapter?.notifyDataSetChanged()
                        pronounsSpinner.setSelection(pronounsList.indexOf(leadPronouns))
                    }
                }

                countries = data.countries
                val leadCountry = lead.country
                val adapter = HintSpinnerAdapter(
                    this,
                    R.layout.attendee_profile_spinner_textview,
                    countries,
                    0
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                countrySpinner.adapter = adapter
                countrySpinner.onItemSelectedListener = countrySelectionListener

                // The lead's country is used only if it is non-empty and present in the list.
                // Otherwise, for a stored "Atlantis", country_et still shows "Atlantis" while the
                // spinner and state lookup use the "Select a Country..." entry.
                if (!(StringUtils.isNotEmpty(leadCountry) && countries.indexOf(leadCountry) != -1)) {
                    country_et.setText(nullToEmpty(leadCountry))
                    countrySpinner.setSelection(countries.indexOf("Select a Country..."))
                    fetchStatesForCountry("Select a Country...")
                } else {
                    country_et.setText(leadCountry)
                    countrySpinner.setSelection(countries.indexOf(leadCountry))
                    fetchStatesForCountry(leadCountry)
                }

                // These calls run before the watchers below are attached, so filling the form does
                // not itself trigger updateSaveButtonVisibility.
                first_name_et.setText(nullToEmpty(lead.fn))
                last_name_et.setText(nullToEmpty(lead.ln))
                pronouns_et.setText(nullToEmpty(lead.pronouns))
                position_et.setText(nullToEmpty(lead.pos))
                organization_et.setText(nullToEmpty(lead.org))
                organizationWebsite.setText(nullToEmpty(lead.web))
                city_et.setText(nullToEmpty(lead.city))
                cell_phone_et.setText(nullToEmpty(lead.cell))
                office_phone_et.setText(nullToEmpty(lead.office))
                email_et.setText(nullToEmpty(lead.email))
                twitter.setText(nullToEmpty(lead.twitter))
                linkedIn.setText(nullToEmpty(lead.lin))
                bio.setText(nullToEmpty(lead.bio))
                // From now on, every edit in any field recomputes whether the form differs from
                // `lead`.
                first_name_et.doAfterTextChanged { updateSaveButtonVisibility() }
                last_name_et.doAfterTextChanged { updateSaveButtonVisibility() }
                pronouns_et.doAfterTextChanged { updateSaveButtonVisibility() }
                position_et.doAfterTextChanged { updateSaveButtonVisibility() }
                organization_et.doAfterTextChanged { updateSaveButtonVisibility() }
                organizationWebsite.doAfterTextChanged { updateSaveButtonVisibility() }
                city_et.doAfterTextChanged { updateSaveButtonVisibility() }
                state_et.doAfterTextChanged { updateSaveButtonVisibility() }
                country_et.doAfterTextChanged { updateSaveButtonVisibility() }
                cell_phone_et.doAfterTextChanged { updateSaveButtonVisibility() }
                office_phone_et.doAfterTextChanged { updateSaveButtonVisibility() }
                email_et.doAfterTextChanged { updateSaveButtonVisibility() }
                twitter.doAfterTextChanged { updateSaveButtonVisibility() }
                linkedIn.doAfterTextChanged { updateSaveButtonVisibility() }
                bio.doAfterTextChanged { updateSaveButtonVisibility() }
            }
            Status.ERROR -> {
                hideLoading()
                val error = result.error
                showAlert("Alert", error?.message)
            }
            Status.LOADING -> showLoading()
        }
    }

    /**
     * Handles each state list requested through fetchStatesForCountry. It replaces `states` and
     * the spinner adapter together, so stateSelectionListener indexes the list now shown.
     */
    private fun onStatesLoaded(result: Result<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                hideLoading()
                val data = result.data as List<String>
                Timber.d("state list = $data")
                stateHider.visibility = View.GONE
                states = data
                val leadState = lead.state
                val adapter = HintSpinnerAdapter(
                    this,
                    R.layout.attendee_profile_spinner_textview,
                    data,
                    0
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                stateSpinner.adapter = adapter
                stateSpinner.onItemSelectedListener = stateSelectionListener

                // The lookup uses the saved lead.state, not what the user typed. For example, if
                // lead.state is "Ohio" and the new list has no "Ohio", state_et is cleared; if it
                // has "Ohio", "Ohio" is restored and selected.
                if (!(StringUtils.isNotEmpty(leadState) && data.indexOf(leadState) != -1)) {
                    state_et.setText("")
                } else {
                    state_et.setText(leadState)
                    stateSpinner.setSelection(data.indexOf(leadState))
                }
            }
            Status.ERROR -> {
                hideLoading()
                StringUtils.showMessage(this, result.error?.message)
            }
            Status.LOADING -> showLoading()
        }
    }

    /**
     * SUCCESS casts the data to Boolean. When it is true, the lead is also sent to the server. In
     * both cases the activity returns RESULT_OK with the lead's account id and finishes. ERROR
     * only shows the message and keeps the form open.
     */
    private fun onLeadUpdated(result: Result<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                hideLoading()
                if (result.data as Boolean) {
                    viewModel.sendLeadProfileDataToServer(lead)
                }
                val intent = Intent()
                intent.putExtra("LeadAccountID", lead.accountID)
                setResult(RESULT_OK, intent)
                finish()
            }
            Status.ERROR -> {
                hideLoading()
                StringUtils.showMessage(this, result.error?.message)
            }
            Status.LOADING -> showLoading()
        }
    }

    private val twitterFocusListener =
        UrlPrefixFocusListener("https://twitter.com/")
    private val linkedInFocusListener =
        UrlPrefixFocusListener("https://www.linkedin.com/in/")

    /**
     * Copies every trimmed field and the photo state into `lead`, which is the same object used as
     * the change baseline, then hands it to the view model. The outcome arrives in onLeadUpdated.
     */
    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        lead.photoURL = photoUrl
        lead.fn = getTrimmedText(first_name_et)
        lead.ln = getTrimmedText(last_name_et)
        // Both full-name forms are built from the trimmed parts: "Ana" and "Ruiz" give "Ana Ruiz"
        // and "Ruiz, Ana". An empty last name gives "Ana " and ", Ana".
        lead.fulln = lead.fn + " " + lead.ln
        lead.fulln2 = lead.ln + ", " + lead.fn
        lead.pronouns = getTrimmedText(pronouns_et)
        lead.pos = getTrimmedText(position_et)
        lead.org = getTrimmedText(organization_et)
        lead.web = getTrimmedText(organizationWebsite)
        lead.city = getTrimmedText(city_et)
        lead.state = getTrimmedText(state_et)
        lead.country = getTrimmedText(country_et)
        lead.cell = getTrimmedText(cell_phone_et)
        lead.office = getTrimmedText(office_phone_et)
        lead.email = getTrimmedText(email_et)
        lead.twitter = getTrimmedText(twitter)
        lead.lin = getTrimmedText(linkedIn)
        lead.bio = getTrimmedText(bio)
        lead.photoDeleteFlag = photoDeleteFlag
        // The spinner overrides the pronouns text read just above. Position 0 saves "". Position 4
        // saves the untrimmed self-describe text, or "" if it is empty. Any other position saves
        // that list entry, including a custom value in slot 5.
        lead.pronouns = when {
            pronounsSpinner.selectedItemPosition != 0 -> {
                when {
                    pronounsSpinner.selectedItemPosition != 4 -> {
                        pronounsList[pronounsSpinner.selectedItemPosition]
                    }
                    StringUtils.isNotEmpty(pronounsSelfDescribe.text) -> {
                        pronounsSelfDescribe.text.toString()
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                ""
            }
        }
        viewModel.updateLead(lead)
    }

    @OnClick(R.id.cancel)
    fun onCancelBtnClick() {
        finish()
    }

    /**
     * Treats null and "" the same, so a null lead field equals an empty text field in the change
     * checks.
     */
    private fun nullToEmpty(s: String?): String {
        return if (s != null && !s.isEmpty()) s else ""
    }

    /**
     * Trims both ends, so adding only surrounding spaces to a field neither changes the saved
     * value nor counts as an edit.
     */
    private fun getTrimmedText(et: EditText): String {
        return et.text.toString().trim()
    }

    /**
     * The resulting list arrives asynchronously through onStatesLoaded, not as a return value.
     */
    private fun fetchStatesForCountry(country: String?) {
        viewModel.getStates(country)
    }

    /**
     * Lets the user fetch states for a country typed by hand instead of one picked from the
     * spinner.
     */
    @OnClick(R.id.btnSubmit_state)
    fun submit(view: View) {
        fetchStatesForCountry(country_et.text.toString())
    }

    /**
     * Shows Save if any field differs from `lead`. Text fields are null-normalized and trimmed;
     * photoUrl and photoDeleteFlag are compared as they are. For example, deleting the photo sets
     * photoUrl to null and the flag to "1", which shows Save. Pronouns are compared through the
     * text field, not the spinner.
     */
    private fun updateSaveButtonVisibility() {
        var result = false
        if (lead.photoURL != photoUrl) {
            result = true
        }
        if (nullToEmpty(lead.fn) != getTrimmedText(first_name_et)) {
            result = true
        }
        if (nullToEmpty(lead.ln) != getTrimmedText(last_name_et)) {
            result = true
        }
        if (nullToEmpty(lead.pronouns) != getTrimmedText(pronouns_et)) {
            result = true
        }
        if (nullToEmpty(lead.pos) != getTrimmedText(position_et)) {
            result = true
        }
        if (nullToEmpty(lead.org) != getTrimmedText(organization_et)) {
            result = true
        }
        if (nullToEmpty(lead.web) != getTrimmedText(organizationWebsite)) {
            result = true
        }
        if (nullToEmpty(lead.city) != getTrimmedText(city_et)) {
            result = true
        }
        if (nullToEmpty(lead.state) != getTrimmedText(state_et)) {
            result = true
        }
        if (nullToEmpty(lead.country) != getTrimmedText(country_et)) {
            result = true
        }
        if (nullToEmpty(lead.cell) != getTrimmedText(cell_phone_et)) {
            result = true
        }
        if (nullToEmpty(lead.office) != getTrimmedText(office_phone_et)) {
            result = true
        }
        if (nullToEmpty(lead.email) != getTrimmedText(email_et)) {
            result = true
        }
        if (nullToEmpty(lead.twitter) != getTrimmedText(twitter)) {
            result = true
        }
        if (nullToEmpty(lead.lin) != getTrimmedText(linkedIn)) {
            result = true
        }
        if (nullToEmpty(lead.bio) != getTrimmedText(bio)) {
            result = true
        }
        if (lead.photoDeleteFlag != photoDeleteFlag) {
            result = true
        }

        if (result) {
            findViewById<TextView>(R.id.btnSave).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.btnSave).visibility = View.GONE
        }
    }

    /**
     * Results can arrive after finish() in onLeadUpdated, so the overlay is touched only while the
     * activity is alive.
     */
    override fun showLoading() {
        if (!isDestroyed && !isFinishing)
            loading.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space in the layout.
     */
    override fun hideLoading() {
        if (!isDestroyed && !isFinishing)
            loading.visibility = View.INVISIBLE
    }

    /**
     * Also the failure path of loadPhoto. It re-attaches the photo click handler and recomputes
     * Save, since a delete reaches here.
     */
    private fun showDefaultPhoto() {
        imageLoader.displayImage(attendeePhotoIV, defaultPhotoUri)
        attendeePhotoIV.setOnClickListener { showPhotoDialog() }

        updateSaveButtonVisibility()
    }

    /**
     * A failed load only swaps the image for the placeholder; photoUrl keeps the URL that failed.
     */
    private fun loadPhoto(url: String) {
        imageLoader.displayImage(attendeePhotoIV, url, object : ImageLoadCallback {
            override fun onLoadingStarted(imageUri: String, view: View) {
            }

            override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                showDefaultPhoto()
            }

            override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
            }

            override fun onLoadingCancelled(imageUri: String, view: View) {
            }
        })
        attendeePhotoIV.setOnClickListener { showPhotoDialog() }
    }

    /**
     * Item 0 (shown in red) marks the photo for deletion with flag "1" and a null URL; item 1
     * opens the cropper. Neither choice reaches the lead until save.
     */
    private fun showPhotoDialog() {
        val items = arrayOf<CharSequence>(
            Html.fromHtml(
                "<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>"
            ),
            getString(R.string.new_photo)
        )
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        builder.setItems(items) { dialog, which ->
            if (which == 0) {
                photoDeleteFlag = "1"
                photoUrl = null
                showDefaultPhoto()
            } else {
                launchImagePicker()
            }
        }
        builder.show()
    }

    /**
     * Position NO_SELECTION clears the pronouns text; any other position copies that list entry
     * into it. Only position 4 reveals the self-describe field, and selecting any other entry
     * hides it again.
     */
    private val pronounsSelectionListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                when {
                    pos != NO_SELECTION -> {
                        pronouns_et.text.clear()
                        pronouns_et.setText(pronounsList[pos])
                    }
                    else -> pronouns_et.setText("")
                }
                // position 4 is the self-describe option
                if (pos == 4) {
                    pronounsSelfDescribe.visibility = View.VISIBLE
                } else {
                    pronounsSelfDescribe.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    /**
     * Each real selection writes the country into country_et and requests a fresh state list,
     * which replaces the state spinner when it arrives. Position NO_SELECTION does nothing.
     */
    private val countrySelectionListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                when {
                    pos != NO_SELECTION -> {
                        val selectedCountry = countries[pos]
                        country_et.setText(selectedCountry)
                        fetchStatesForCountry(selectedCountry)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    /**
     * Position 0 is skipped, the same as NO_SELECTION in the other listeners. states[pos] is valid
     * because `states` is replaced together with the adapter.
     */
    private val stateSelectionListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                when {
                    pos != 0 -> {
                        val selectedState = states[pos]
                        state_et.setText(selectedState)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    /**
     * null means no photo or a deleted photo. The flag is "1" after a delete and goes back to "0"
     * when a new photo is picked.
     */
    private var photoUrl: String? = null
    private var photoDeleteFlag: String? = "0"
    private val selfDescribeFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        onSelfDescribeFocusChanged(view, hasFocus)
    }

    /**
     * Leaving the field with text stores it in slot 5, selects that slot and hides the field. For
     * example, typing "ze/hir" then leaving saves "ze/hir" through position 5. Leaving with empty
     * text changes nothing and keeps the field visible.
     */
    private fun onSelfDescribeFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            pronounsSelfDescribe.visibility = View.VISIBLE
        } else {
            val selfDescribed = pronounsSelfDescribe.text.toString()
            if (StringUtils.isNotEmpty(selfDescribed)) {
                pronounsList[5] = selfDescribed
                pronouns_et.setText(selfDescribed)
                pronounsSpinner.setSelection(5)
                pronounsSelfDescribe.visibility = View.GONE
                pronounsSpinner.onItemSelectedListener = pronounsSelectionListener
            }
        }
    }

    /**
     * Opens the cropper with guidelines and a fixed 1:1 aspect ratio. The cropped result comes
     * back through onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun launchImagePicker() {
        run {
            val cropImageIntentBuilder = CropImage.activity()
            cropImageIntentBuilder.setGuidelines(CropImageView.Guidelines.ON)
            cropImageIntentBuilder.setAspectRatio(1, 1)
            cropImageIntentBuilder.start(this)
        }
    }

    /**
     * Only RESULT_OK is handled. Request code 5 uses the returned data URI directly; the crop
     * branch uses the crop result's URI. Any new photo resets photoDeleteFlag to "0", and the
     * click handler and Save state are refreshed afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            var uri: Uri? = null
            when (requestCode) {
                5 -> {
                    loadPhoto(data?.data.toString())
                    photoUrl = (if (data != null) data.data else uri).toString()
                    photoDeleteFlag = "0"
                }
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    if (result != null) {
                        uri = result.uri
                    }
                    try {
                        loadPhoto(uri.toString())
                        photoUrl = uri.toString()
                        photoDeleteFlag = "0"
                    } catch (fileNotFoundException: FileNotFoundException) {
                        Timber.e(fileNotFoundException)
                    } catch (nullPointerException: NullPointerException) {
                        val absolutePath = FileUtils.getPath(applicationContext, uri)
                        loadPhoto("file://$absolutePath")
                        photoUrl = "file://$absolutePath"
                        photoDeleteFlag = "0"
                    }
                }
            }
            attendeePhotoIV.setOnClickListener { showPhotoDialog() }
            updateSaveButtonVisibility()
        }
    }

    /**
     * Empty override: this method does no action bar setup for this screen.
     */
    override fun setupActionBar() {}

    companion object {
        /**
         * The spinner position that the pronoun and country listeners treat as "nothing chosen".
         */
        const val NO_SELECTION = 0
    }
}
