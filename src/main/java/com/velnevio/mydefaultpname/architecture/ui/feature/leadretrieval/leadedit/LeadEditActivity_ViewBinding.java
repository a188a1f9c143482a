/*
 * Wires the lead edit activity to its layout. The constructor looks up every input field, spinner,
 * label and icon by resource id and stores each on the activity. It then attaches click listeners
 * to the save, cancel and state-submit buttons. The three clickable views are also kept here so
 * that unbind can detach their listeners, and target shows whether the binding is still live. The
 * layout must be inflated before the constructor runs, since each lookup requires its view to
 * exist.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView/@BindViews fields and the @OnClick methods of LeadEditActivity, as butterknife-compiler would generate them. */
public class LeadEditActivity_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind, which is how a second unbind call is detected.
    */
   private LeadEditActivity target;
   /**
    * Kept only so unbind can remove the listener set in the constructor.
    */
   private View saveView;
   private View cancelView;
   private View submitStateView;

   public LeadEditActivity_ViewBinding(final LeadEditActivity target, View source) {
      this.target = target;
      // Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field,
      // when the id is absent from source or the view is not of the given class. A layout change
      // that drops or retypes one of these views therefore fails here, at bind time.
      target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
      target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
      target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
      target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", EditText.class);
      target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", EditText.class);
      target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
      target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
      target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
      target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
      target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
      target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
      target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
      target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
      target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
      target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
      target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
      target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
      target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
      // Bound as a plain View, so any view type under this id is accepted.
      target.stateHider = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider'");
      target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
      target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
      target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", Spinner.class);
      // Six labels, in this order: contact, personal, organization, location, social, bio. Each
      // lookup either returns a view or throws, so the list always holds six entries.
      target.details = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
      // The icon order differs from details: index 0 here is the personal icon, while
      // details.get(0) is the contact label. Code that pairs the two lists by index therefore
      // matches different sections.
      target.icons = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
      saveView = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveBtnClick'");
      // The lambda calls the final constructor parameter, not the field, so nulling the field does
      // not stop it; unbind removes the listener instead.
      saveView.setOnClickListener(v -> target.onSaveBtnClick());
      cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelBtnClick'");
      cancelView.setOnClickListener(v -> target.onCancelBtnClick());
      submitStateView = Utils.findRequiredView(source, R.id.btnSubmit_state, "method 'submit'");
      // submit receives the clicked view itself.
      submitStateView.setOnClickListener(v -> target.submit(v));
   }

   @Override
   public void unbind() {
      // A second unbind throws rather than doing nothing.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Only this binder's references and the three listeners are released; the view fields
      // written onto the activity keep their values.
      target = null;
      saveView.setOnClickListener(null);
      saveView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      submitStateView.setOnClickListener(null);
      submitStateView = null;
   }
}
