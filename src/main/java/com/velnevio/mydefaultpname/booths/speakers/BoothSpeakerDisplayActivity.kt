/*
 * Shows the first speaker linked to a booth that arrives through the intent. onCreate looks up
 * speakers by event ID and booth ID and fills the logo, name, booth number, contact details and
 * biography views. If there is no speaker, it shows a toast and finishes. onResume builds a
 * ContactAction from the account role and the event's boost settings and attaches the contact
 * buttons to the handlers. The handlers read the booth and boothSpeaker fields that onCreate set.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AttendeeBoostAccess
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.contact.ContactAction
import com.velnevio.mydefaultpname.contact.ContactActionFactory
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.images.options.ProgressBarImageLoadCallback
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.menu.actions.AskQuestionAction
import com.velnevio.mydefaultpname.menu.actions.GetInfoAction
import com.velnevio.mydefaultpname.utils.DeviceUtils

class BoothSpeakerDisplayActivity : BaseActivity() {
    private var speakerStore: SpeakerDataStore? = null
    private var logo: ImageView? = null
    private var companyName: TextView? = null
    private var boothNumber: TextView? = null
    private var contactData: TextView? = null
    private var line: View? = null
    private var bioView: TextView? = null
    /**
     * Set in onCreate only when the query returns a row. onResume and the forward handler read it.
     */
    private var boothSpeaker: BoothSpeakerData? = null
    private var booth: BoothData? = null

    /**
     * Takes the context from the clicked view and the app info from the given activity, then hands
     * both to AskQuestionAction with the contact.
     */
    private fun onAskQuestionClick(contact: ContactAction?, activity: BoothSpeakerDisplayActivity?,
                                   view: View) {
        AskQuestionAction().perform(contact, view.context, activity!!.getAppInfo())
    }

    private fun onGetInfoClick(contact: ContactAction?, activity: BoothSpeakerDisplayActivity?, view: View) {
        GetInfoAction().perform(contact, view.context, activity!!.getAppInfo())
    }

    /**
     * Does nothing when no contact was created. Otherwise it fills an email from
     * BoothSpeakerShareable, built from the current speaker, booth and event name, and passes its
     * recipients, subject, body and file to the device's email sender.
     */
    private fun onForwardClick(contact: ContactAction?, activity: BoothSpeakerDisplayActivity?,
                               view: View) {
        if (contact != null) {
            val shareable = BoothSpeakerShareable(
                activity!!.boothSpeaker, activity.booth, activity.getConference().eventName
            )
            DeviceUtils.sendEmail(view.context, shareable.emailsTo, shareable.emailSubject,
                shareable.emailBody, shareable.shareFile)
        }
    }

    /**
     * Opens the company website only when a booth is set and its website string is not empty.
     */
    private fun onWebsiteClick(activity: BoothSpeakerDisplayActivity?, view: View) {
        if (activity!!.booth != null) {
            if (StringUtils.isNotEmpty(activity.booth!!.companyWebsite)) {
                EventLog.openUrl(view.context,
                    activity.booth!!.companyWebsite)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_speaker_display)
        // The booth must be passed as the serializable extra "boothData". A missing extra fails
        // this non-null cast.
        booth = intent.getSerializableExtra("boothData") as BoothData
        speakerStore = SpeakerDataStore(applicationContext)
        val query = QueryParams()
        query.where("appEventID", getAppInfo().eventID)
        query.where("boothID", booth!!.boothID)
        // Both filters apply together, so the rows are this booth's speakers within the current
        // event.
        val boothSpeakers: List<*> = speakerStore!!.query(query)
        if (boothSpeakers.size > 0) {
            // Only the row at index DEFAULT_ID (0) is shown. Any other speakers for the booth are
            // ignored.
            boothSpeaker = boothSpeakers[DEFAULT_ID] as BoothSpeakerData
            // Views are looked up only on this branch. When no speaker is found they stay null.
            logo = findViewById<ImageView>(R.id.logo)
            companyName = findViewById<TextView>(R.id.company_name)
            boothNumber = findViewById<TextView>(R.id.booth_number)
            contactData = findViewById<TextView>(R.id.contact_scrollable_data)
            line = findViewById(R.id.line)
            bioView = findViewById<TextView>(R.id.bio_tv)

            // LOGO SETUP
            if (booth!!.hasLogo()) {

                // If we've got a logo, we'll set it here.
                imageLoader.displayImage(logo, booth!!.bitmapURL, ProgressBarImageLoadCallback())
            } else {
                // If there's no logo, hide that view.
                logo!!.visibility = View.GONE
            }

            // Company Name
            companyName!!.text = booth!!.getCompanyDisplayName(false)

            // Booth number
            if (getConference().showExBooths()) {
                // For example, a companyBoothNumber of "412" displays "Booth 412".
                boothNumber!!.text = "Booth " + booth!!
                    .companyBoothNumber
            } else {
                // INVISIBLE keeps the view's space in the layout, unlike the GONE used for the
                // logo.
                boothNumber!!.visibility = View.INVISIBLE
            }

            // Contact data
            val contactBuffer = StringBuilder()
            val fullName = boothSpeaker!!.fullName
            if (StringUtils.isNotEmpty(fullName)) {
                contactBuffer.append("<b>$fullName</b><br/>")
            }
            val position = boothSpeaker!!.position
            appendIfNotEmpty(position, contactBuffer)
            val organization = boothSpeaker!!.organization
            appendIfNotEmpty(organization, contactBuffer)
            val city = StringUtils.formatCityState(boothSpeaker!!.city,
                boothSpeaker!!.state)
            appendIfNotEmpty(city, contactBuffer)
            // The phone is checked before the label is added, because the labelled string would
            // never be empty and would always be appended.
            if (StringUtils.isNotEmpty(boothSpeaker!!.workPhone)) {
                val workPhone = "Work Phone: " + boothSpeaker!!.workPhone
                appendIfNotEmpty(workPhone, contactBuffer)
            }
            if (StringUtils.isNotEmpty(boothSpeaker!!.cellPhone)) {
                val cellPhone = "Cell Phone: " + boothSpeaker!!.cellPhone
                appendIfNotEmpty(cellPhone, contactBuffer)
            }
            val contactHtml = contactBuffer.toString()
            // Html.fromHtml turns the bold tags and line breaks into styled text.
            contactData!!.text = Html.fromHtml(contactHtml)

            // BIOGRAPHY
            val boothBio = boothSpeaker!!.biography
            if (StringUtils.isNotEmpty(boothBio)) {
                bioView!!.text = Html.fromHtml(boothSpeaker!!.biography)
            } else {
                // Without a biography the divider line is hidden. The bio view is left unchanged.
                line!!.visibility = View.GONE
            }
        } else {
            Toast.makeText(this, "No Contact Available",
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    /**
     * Appends the text and a line break only when StringUtils.isNotEmpty accepts it.
     */
    private fun appendIfNotEmpty(text: String, contactBuffer: StringBuilder) {
        if (StringUtils.isNotEmpty(text)) {
            contactBuffer.append("${text}<br/>")
        }
    }

    /**
     * Runs on every resume, so the contact is rebuilt from the current account role and each
     * button's listener is replaced.
     */
    override fun onResume() {
        super.onResume()
        val role = EventScribeApplication.getAccountDetails().role
        val factory = ContactActionFactory(AttendeeBoostAccess(role, getConference().eventJson.boostSettings))
        val contact = factory.create(boothSpeaker)

        // Website click
        findViewById<View>(R.id.expocontact_website).setOnClickListener {
            onWebsiteClick(this, it)
        }
        findViewById<View>(R.id.expocontact_question).setOnClickListener {
            onAskQuestionClick(contact, this, it)
        }
        findViewById<View>(R.id.expocontact_getInfo).setOnClickListener {
            onGetInfoClick(contact, this, it)
        }
        findViewById<View>(R.id.expocontact_email).setOnClickListener(ContactEmailListener(contact))
        findViewById<View>(R.id.expocontact_forward).setOnClickListener {
            onForwardClick(contact, this, it)
        }
    }

    companion object {
        /**
         * Index of the speaker row that is displayed from the query results.
         */
        const val DEFAULT_ID = 0
    }

    /**
     * Builds the action bar title through the factory in custom display mode for the current
     * conference.
     */
    override fun setupActionBar() {
        actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference())
    }
}
