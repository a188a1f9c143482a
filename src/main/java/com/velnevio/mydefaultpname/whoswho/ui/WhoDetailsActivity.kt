/*
 * Shows the detail screen for one entry loaded from WhoRepository by the whoId intent extra:
 * photo, a composed name line, position, organization, location, bio and custom fields. onCreate
 * fills the fields and views. Only when presenterJson is non-empty does it build a secondary menu,
 * whose selections come back through onMenuItemSelected. That callback can pass a ContactInfo to
 * ImageLoadTask and ContactAddListener. On success it marks the entry as added and writes it back
 * through the repository.
 */
package com.velnevio.mydefaultpname.whoswho.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar

import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.images.ImageLoadTask
import com.velnevio.mydefaultpname.images.options.ProgressBarImageLoadCallback
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.menu.MenuListener
import com.velnevio.mydefaultpname.menu.MenuBuilder
import com.velnevio.mydefaultpname.menu.secondary.SecondaryMenu
import com.velnevio.mydefaultpname.navigation.EventLog
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory
import com.velnevio.mydefaultpname.utils.ContactAddListener
import com.velnevio.mydefaultpname.utils.ContactInfo
import com.velnevio.mydefaultpname.utils.ui.UiUtils
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoRepository
import com.velnevio.mydefaultpname.whoswho.WhoSession
import com.velnevio.mydefaultpname.whoswho.WhoShareable

class WhoDetailsActivity : BaseActivity(), MenuListener {
    /**
     * Set in onCreate; as a lateinit property, reading it before that assignment throws. It is
     * internal, so other code in the module can read it, while the other three are private.
     */
    internal lateinit var whoSession: WhoSession
    private lateinit var whoData: WhoData
    private lateinit var whoRepository: WhoRepository
    private lateinit var labelProvider: LabelProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupActionBar reads labelProvider, so it is assigned before super.onCreate in case the
        // base class calls setupActionBar while creating the activity.
        labelProvider = LabelProvider(getConfig().labels)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.who_view)

        whoRepository = WhoRepository(applicationContext, getConference())
        // getStringExtra returns null when the extra is missing, and that null is passed to getWho
        // unchanged.
        whoSession = whoRepository.getWho(intent.getStringExtra("whoId"))
        whoData = whoSession.whoData

        // Show pic of the who
        val image = findViewById<ImageView>(R.id.bio_pic)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        // Without whoPhoto, both the image and its progress bar are hidden. Otherwise the photo is
        // loaded as a cached, bordered circle, and the progress bar is handed to the load
        // callback.
        if(StringUtils.isNotEmpty(whoData.whoPhoto)) {

            val optionsBuilder = ImageOptions.Builder()
            optionsBuilder.setCircle(true)
            optionsBuilder.setBorder(true)
            optionsBuilder.setDefaultBorderWidth()
            optionsBuilder.setCache(true)
            val options = optionsBuilder.build()

            // The photo address is a fixed base path with whoPhoto appended as is, with no
            // encoding.
            imageLoader.displayImage(image, "http://www.photo-uploads.example/Uploads/media/photos/" + whoData.whoPhoto, options, ProgressBarImageLoadCallback(progressBar))
        } else {
            image.visibility = View.GONE
            progressBar.visibility = View.GONE
        }

        val name = findViewById<TextView>(R.id.name)
        // The parts are joined with single spaces. whoMI gets a trailing dot, and whoSU gets a
        // trailing comma only when whoCR follows. For example, whoFN A, whoMI B, whoLN C, whoSU D
        // and whoCR E give "A B. C D, E", while leaving whoSU empty gives "A B. C E".
        val prefName = StringBuilder()
        if (StringUtils.isNotEmpty(whoData.whoFN)) {
            prefName.append(whoData.whoFN)
        }
        if (StringUtils.isNotEmpty(whoData.whoMI)) {
            prefName.append(' ')
            prefName.append(whoData.whoMI)
            prefName.append('.')
        }
        if (StringUtils.isNotEmpty(whoData.whoLN)) {
            prefName.append(' ')
            prefName.append(whoData.whoLN)
        }
        if (StringUtils.isNotEmpty(whoData.whoSU)) {
            prefName.append(' ')
            prefName.append(whoData.whoSU)
            if (StringUtils.isNotEmpty(whoData.whoCR)) {
                prefName.append(",")
            }
        }
        if (StringUtils.isNotEmpty(whoData.whoCR)) {
            prefName.append(' ')
            prefName.append(whoData.whoCR)
        }
        name.text = prefName.toString()

        val position = findViewById<TextView>(R.id.position)
        UiUtils.setOptionalText(position, whoData.whoPO, whoData.whoPO, View.GONE)

        val organization = findViewById<TextView>(R.id.organization)
        organization.text = whoData.whoORG

        val cityState = findViewById<TextView>(R.id.city_state_tv)
        val cityStateText = StringUtils.formatCityState(whoData.whoCity, whoData.whoST)
        UiUtils.setOptionalText(cityState, cityStateText, cityStateText, View.GONE)

        val country = findViewById<TextView>(R.id.country_tv)
        // The comparison is case-sensitive and hides the country only for exactly "United States"
        // or "US". Any other value, including null, goes through setOptionalText.
        if ("United States".equals(whoData.whoCountry) || "US".equals(whoData.whoCountry)) {
            country.visibility = View.GONE
        } else {
            UiUtils.setOptionalText(country, whoData.whoCountry, whoData.whoCountry, View.GONE)
        }

        if (StringUtils.isNotEmpty(getConfig().presenterJson)) {
            showSecondaryMenu()
        }

        val bio = findViewById<TextView>(R.id.bio)
        // whoBio is parsed as HTML, so its tags format the text instead of showing literally.
        bio.text = Html.fromHtml(whoData.whoBio)

        val customFieldsLayout = findViewById<LinearLayout>(R.id.custom_fields_ll)

        // Each custom field string becomes a white TextView, appended in list order. An empty list
        // leaves the layout with no children added here.
        for (customField in whoData.whoWhosCustomFields) {
            val fieldView = TextView(this)
            fieldView.text = customField
            fieldView.setTextColor(Color.WHITE)
            customFieldsLayout.addView(fieldView)
        }
    }

    override fun setupActionBar() {
        actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM,
                getConference())

        // The title is label 24 of the configured labels. It reads labelProvider, which onCreate
        // assigns first.
        val title = labelProvider.getLabel(24)
        actionBarTitle!!.setTitle(title)

        setBanner(BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder()).build("Default"))
    }

    private fun showSecondaryMenu() {
        // Share content shows up on the menu
        val sharingContentObject = WhoShareable(whoSession)

        // The builder collects the conference, this activity as listener, a TAG_LINKEDIN action
        // that opens whoLI through EventLog.openUrl, and a WhoShareable for sharing. It is then
        // handed to MenuBuilder.
        val secondaryMenu = SecondaryMenu.Builder(this)
        secondaryMenu.conference(getConference())
        secondaryMenu.listener(this)
        secondaryMenu.action(SecondaryMenu.TAG_LINKEDIN) { EventLog.openUrl(this, whoData.whoLI) }
        secondaryMenu.shareable(sharingContentObject)

        val backgroundView = findViewById<ImageView>(R.id.secondary_menu_background_iv)
        val whoMenuIcons = findViewById<LinearLayout>(R.id.secondary_menu_icons)
        val whoMenu = findViewById<RelativeLayout>(R.id.secondary_menu)

        // MenuBuilder takes its menu definition from whoJson and draws into the background,
        // container and icon views found above. show runs right after build.
        val menuBuilder = MenuBuilder.Builder()
        menuBuilder.context(this)
        menuBuilder.imageLoader(imageLoader)
        menuBuilder.conference(getConference())
        menuBuilder.menuJson(getConfig().whoJson)
        menuBuilder.background(backgroundView)
        menuBuilder.container(whoMenu)
        menuBuilder.iconHolder(whoMenuIcons)
        menuBuilder.secondaryMenu(secondaryMenu)
        val menu = menuBuilder.build()

        menu.show()
    }

    override fun onMenuItemSelected(buttonTag: String) {
        // Allows us to add the contact to the phone as well
        if (buttonTag == "39") {
            // Once an add has succeeded, this flag makes later taps only show a toast instead of
            // adding the entry again.
            if(whoData.addedToContacts) {
                Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
            } else {
                // Build up contact information
                val name = whoData.whoFN + " " + whoData.whoLN
                val phone = whoData.whoCell
                val photo = whoData.whoPhoto
                val email = whoData.whoEmail
                val city = whoData.whoCity
                val organization = whoData.whoORG
                val position = whoData.whoPO

                // The contact name joins whoFN and whoLN with one space and, unlike the header,
                // does no emptiness checks. The third ContactInfo argument is always null.
                val contactInfo = ContactInfo(name, phone, null, photo, email, city, organization, position)

                // contactAdded runs once the photo has loaded (or failed) and the contacts app was
                // handed the contact, or could not be.
                val contactAdded = { added: Boolean ->
                    if(added) {
                        Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
                        // The flag is set and written back only after a successful add, so a
                        // failed add can be tried again.
                        whoData.addedToContacts = true
                        whoRepository.update(whoData)
                    } else {
                        Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                    }
                }
                try {
                    val addListener = ContactAddListener(contactInfo, contactAdded)
                    ImageLoadTask(contactInfo.photo, addListener).execute()
                } catch (e: Exception) {
                    // Any exception thrown while creating the listener or starting the task goes
                    // through the same callback, so the failure toast still appears.
                    contactAdded(false)
                }
            }
        }
    }
}
