/*
 * Shows one exhibitor booth, passed as a Serializable "boothData" extra. onCreate fills the logo,
 * name, booth number and HTML description, then the extra logos and social links, setting each to
 * GONE when its value is empty, then adds a row per staff member. onOptionsItemSelected handles
 * sharing and sending exhibitor info. On each resume, when the config has booth menu JSON,
 * onResume rebuilds the secondary menu; findBoothSpeaker's database lookup decides whether that
 * menu gets a contact action.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AttendeeBoostAccess;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.speakers.SpeakerDataStore;
import com.velnevio.mydefaultpname.booths.staff.StaffMember;
import com.velnevio.mydefaultpname.booths.ui.BoothEvent;
import com.velnevio.mydefaultpname.contact.ContactActionFactory;
import com.velnevio.mydefaultpname.database.DataStore;
import com.velnevio.mydefaultpname.menu.MenuBuilder;
import com.velnevio.mydefaultpname.menu.actions.AskQuestionAction;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.options.ProgressBarImageLoadCallback;
import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.menu.secondary.SecondaryMenu;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import timber.log.Timber;

public class BoothDisplayActivity extends BaseActivity {

    @BindView(R.id.badgeScrollView)
    HorizontalScrollView horizontalScrollView;

    @BindView(R.id.twitter_link)
    ImageView twitterLink;

    @BindView(R.id.instagram_link)
    ImageView instagramLink;

    @BindView(R.id.linked_in_link)
    ImageView linkedInLink;

    @BindView(R.id.facebook_link)
    ImageView facebookLink;

    @BindView(R.id.company_name)
    TextView companyName = null;

    @BindView(R.id.booth_number)
    TextView boothNumber = null;

    @BindView(R.id.company_scrollable_data)
    TextView companyScrollableData = null;

    @BindView(R.id.logo)
    ImageView logo = null;

    @BindView(R.id.exLogo1)
    ImageView exLogo1 = null;

    @BindView(R.id.exLogo2)
    ImageView exLogo2 = null;

    @BindView(R.id.exLogo3)
    ImageView exLogo3 = null;

    @BindView(R.id.exLogo4)
    ImageView exLogo4 = null;

    @BindView(R.id.staffLayout)
    LinearLayout staffLayout = null;
    BoothManager boothManager = null;
    /**
     * Set from the intent in onCreate; the click lambdas and onResume read it later. If the extra
     * is absent it stays null, and the first hasLogo call throws.
     */
    BoothData booth = null;

    /**
     * Queries the speaker table for rows that match both the current event id and this booth's id.
     * It returns the first row in query order, or null when none match.
     */
    private BoothSpeakerData findBoothSpeaker() {
        DataStore<BoothSpeakerData, String> dataStore = new SpeakerDataStore(getApplicationContext());
        QueryParams queryParams = new QueryParams();
        queryParams.where("appEventID", getConference().getEventId());
        queryParams.where("boothID", this.booth.getBoothID());
        List<BoothSpeakerData> speakers = dataStore.query(queryParams);
        // An empty result returns null, which keeps the contact action out of the secondary menu.
        if (speakers.size() > 0) {
            return speakers.get(0);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitor_display);
        ButterKnife.bind(this);
        // The cast requires the "boothData" extra to hold a BoothData.
        this.booth = (BoothData) getIntent().getSerializableExtra("boothData");
        this.boothManager = new BoothManager(getApplicationContext());
        // Without a logo the view is GONE, so it takes no space.
        if (this.booth.hasLogo()) {
            imageLoader.displayImage(this.logo, this.booth.getBitmapURL(), new ProgressBarImageLoadCallback());
        } else {
            this.logo.setVisibility(View.GONE);
        }
        this.companyName.setText(this.booth.getCompanyDisplayName(false));
        if (EventScribeApplication.getConfigInfo().showExBooths()) {
            // The text is "Booth " plus the number, so a booth number of 412 reads "Booth 412".
            this.boothNumber.setText("Booth " + this.booth.getCompanyBoothNumber());
        } else {
            this.boothNumber.setVisibility(View.GONE);
        }
        // The long description is rendered as HTML, with two break tags appended after it.
        this.companyScrollableData.setText(Html.fromHtml(this.booth.getCompanyDescriptionLong() + "</br></br>"));
        // stays 1 while no extra logo or social link is shown; hides the separator line
        int hasNoLinks = 1;
        if (StringUtils.isNotEmpty(this.booth.getExLogo1())) {
            this.exLogo1.setVisibility(View.VISIBLE);
            imageLoader.displayImage(this.exLogo1, this.booth.getExLogo1());
            hasNoLinks = 0;
        } else {
            this.exLogo1.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(this.booth.getExLogo2())) {
            this.exLogo2.setVisibility(View.VISIBLE);
            imageLoader.displayImage(this.exLogo2, this.booth.getExLogo2());
            hasNoLinks = 0;
        } else {
            this.exLogo2.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(this.booth.getExLogo3())) {
            this.exLogo3.setVisibility(View.VISIBLE);
            imageLoader.displayImage(this.exLogo3, this.booth.getExLogo3());
            hasNoLinks = 0;
        } else {
            this.exLogo3.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(this.booth.getExLogo4())) {
            this.exLogo4.setVisibility(View.VISIBLE);
            imageLoader.displayImage(this.exLogo4, this.booth.getExLogo4());
            hasNoLinks = 0;
        } else {
            this.exLogo4.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(this.booth.getCompanyFacebook())) {
            this.facebookLink.setVisibility(View.VISIBLE);
            // Each link listener reads the booth URL at click time and opens it through
            // EventLog.openUrl.
            this.facebookLink.setOnClickListener(view -> EventLog.openUrl(getApplicationContext(), this.booth.getCompanyFacebook()));
            hasNoLinks = 0;
        } else {
            this.facebookLink.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(this.booth.getCompanyLinkedIn())) {
            this.linkedInLink.setVisibility(View.VISIBLE);
            this.linkedInLink.setOnClickListener(view -> EventLog.openUrl(getApplicationContext(), this.booth.getCompanyLinkedIn()));
            hasNoLinks = 0;
        } else {
            this.linkedInLink.setVisibility(View.GONE);
        }
        // Without a Twitter link, the LinkedIn icon is aligned to the parent's right and moves to
        // the right edge.
        if (StringUtils.isNotEmpty(this.booth.getCompanyTwitter())) {
            this.twitterLink.setVisibility(View.VISIBLE);
            this.twitterLink.setOnClickListener(view -> EventLog.openUrl(getApplicationContext(), this.booth.getCompanyTwitter()));
            hasNoLinks = 0;
        } else {
            this.twitterLink.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) this.linkedInLink.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // At this point the flag covers the four extra logos and the Facebook, LinkedIn and
        // Twitter links.
        if (hasNoLinks != 0) {
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        // Instagram is checked after the first separator decision, so the separator is decided
        // again below.
        if (StringUtils.isNotEmpty(this.booth.getCompanyInstagram())) {
            this.instagramLink.setVisibility(View.VISIBLE);
            this.instagramLink.setOnClickListener(view -> EventLog.openUrl(getApplicationContext(), this.booth.getCompanyInstagram()));
            hasNoLinks = 0;
        } else {
            this.instagramLink.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) this.instagramLink.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // This second decision is the final one. With only an Instagram link, the line is set to
        // GONE above and then to VISIBLE here.
        if (hasNoLinks != 0) {
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        try {
            // Staff rows are built only for a non-empty list. Any exception while building them is
            // caught and passed to Timber.e, so the rest of the page still loads. Rows added before
            // the exception remain.
            if (this.booth.getStaff() != null && this.booth.getStaff().size() > 0) {
                for (StaffMember staffMember : this.booth.getStaff()) {
                    // Rows are inflated without attaching to the parent, then added explicitly so
                    // the layout parameters of staffLayout apply.
                    View row = getLayoutInflater().inflate(R.layout.booth_staff_layout, this.staffLayout, false);
                    RoundedImageView photoView = row.findViewById(R.id.list_icon);
                    TextView nameView = row.findViewById(R.id.list_content);
                    TextView titleView = row.findViewById(R.id.list_subhead);
                    // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the photo is loaded at
                    // its original size, not resized to fit the view.
                    Glide.with(this).load(staffMember.getPhotoUrl()).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(photoView);
                    // The name reads as last name, a comma and a space, then first name.
                    nameView.setText(staffMember.getLastName() + ", " + staffMember.getFirstName());
                    // An empty title leaves the subhead as the layout defines it. A null title
                    // throws, which stops the loop, and the exception is logged below.
                    if (!staffMember.getTitle().isEmpty()) {
                        titleView.setText(staffMember.getTitle());
                    }
                    // Each row gets its own listener holding this activity.
                    row.setOnClickListener(new StaffClickListener(this));
                    this.staffLayout.addView(row);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        // The booth is logged in string form after the screen is filled, even when building the
        // staff rows failed.
        EventLog.log(StringUtils.toLogString(this.booth));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // The share action uses the same BoothShareable wrapper as the secondary menu.
            EventLog.share(this, new BoothShareable(this.booth));
            return true;
        }
        if (item.getItemId() == R.id.sendInfo) {
            // The send-info screen receives only the company id, not the whole booth.
            String companyID = this.booth.getCompanyID();
            Intent intent = new Intent(this, SendExhibitorInfoActivity.class);
            intent.putExtra("companyID", companyID);
            startActivity(intent);
            return true;
        }
        // Any other item, such as the up button, is handled by BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The secondary menu is built only when booth menu JSON is present and the home screen
        // version is above 1, for example 2.
        if (StringUtils.isNotEmpty(getConference().getConfig().getBoothJson()) && getConference().getConfig().getHomeScreenVersion() > 1) {
            LinearLayout iconHolder = findViewById(R.id.secondary_menu_icons);
            // onResume runs each time the screen returns, so old icons are removed first to keep
            // them from piling up.
            iconHolder.removeAllViews();
            RelativeLayout menuContainer = findViewById(R.id.secondary_menu);
            ImageView menuBackground = findViewById(R.id.secondary_menu_background_iv);
            // Contact actions depend on the attendee's role and the event's boost settings.
            ContactActionFactory contactActionFactory = new ContactActionFactory(new AttendeeBoostAccess(EventScribeApplication.getAccountDetails().getRole(), getConfig().getEventJson().getBoostSettings()));
            // The speaker lookup hits the database on every resume.
            BoothSpeakerData speakerData = findBoothSpeaker();
            SecondaryMenu.Builder builder = new SecondaryMenu.Builder(this);
            builder.conference(getConference());
            builder.eventInfo(EventScribeApplication.getAccountDetails());
            // The booth action posts a BoothEvent for this booth on the default EventBus.
            builder.action(SecondaryMenu.TAG_BOOTH, () -> EventBus.getDefault().post(new BoothEvent(this.booth)));
            builder.shareable(new BoothShareable(this.booth));
            builder.action(SecondaryMenu.TAG_FACEBOOK, () -> EventLog.openUrl(this, this.booth.getCompanyFacebook()));
            // The contact action is added only when a speaker record matches this booth.
            if (speakerData != null) {
                builder.action(SecondaryMenu.TAG_CONTACT, () -> new AskQuestionAction().perform(contactActionFactory.create(speakerData), this, getAppInfo()));
            }
            MenuBuilder.Builder menuBuilder = new MenuBuilder.Builder();
            menuBuilder.context(this);
            menuBuilder.imageLoader(this.imageLoader);
            menuBuilder.conference(getConference());
            menuBuilder.menuJson(getConference().getConfig().getBoothJson());
            menuBuilder.background(menuBackground);
            menuBuilder.container(menuContainer);
            menuBuilder.iconHolder(iconHolder);
            menuBuilder.secondaryMenu(builder);
            // MenuBuilder combines the booth menu JSON with the secondary menu actions, then draws
            // them into the container, icon holder and background view.
            menuBuilder.build().show();
        }
    }

    @Override
    protected void setupActionBar() {
        // The action bar shows the home-as-up button and sets no explicit title.
        this.actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_HOME_AS_UP, getConference());
    }
}
