/*
 * Looks up every view the lead profile screen fills and stores each on the activity by id. These
 * run from the photo, name and contact lines through the social icons, notes, biography, banners,
 * menus, progress bar, action list, rating bar and questions container. No listeners are set here,
 * so unbind has nothing to detach and only marks the binding as cleared. The layout must be
 * inflated before the constructor runs.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields of LeadProfileActivity, as butterknife-compiler would generate them. */
public class LeadProfileActivity_ViewBinding implements Unbinder {
   private LeadProfileActivity target;

   public LeadProfileActivity_ViewBinding(LeadProfileActivity target, View source) {
      // Each call throws IllegalStateException naming the field when its id is missing from source
      // or the found view is not of the stated class.
      this.target = target;
      target.llContactInformation = Utils.findRequiredViewAsType(source, R.id.ll_contact_information, "field 'llContactInformation'", LinearLayout.class);
      target.leadProfilePic = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_pic, "field 'leadProfilePic'", ImageView.class);
      target.leadName = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_name, "field 'leadName'", AppCompatTextView.class);
      target.leadDesignation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_designation, "field 'leadDesignation'", AppCompatTextView.class);
      target.leadWork = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_work, "field 'leadWork'", AppCompatTextView.class);
      target.leadPlace = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_place, "field 'leadPlace'", AppCompatTextView.class);
      target.leadCellPhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_cell_phone, "field 'leadCellPhone'", AppCompatTextView.class);
      target.leadOfficePhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_office_phone, "field 'leadOfficePhone'", AppCompatTextView.class);
      target.leadEmail = Utils.findRequiredViewAsType(source, R.id.lead_profile_email, "field 'leadEmail'", AppCompatTextView.class);
      // leadLinkedin, leadTwitter and leadPresentation are bound as AppCompatImageView, not text
      // views, so the layout must hold compatible image views under these ids.
      target.leadLinkedin = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_linkedin, "field 'leadLinkedin'", AppCompatImageView.class);
      target.leadNotes = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes, "field 'leadNotes'", AppCompatTextView.class);
      target.leadNotesDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes_detail, "field 'leadNotesDetail'", AppCompatTextView.class);
      target.leadTwitter = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_twitter, "field 'leadTwitter'", AppCompatImageView.class);
      target.leadPresentation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_presentation, "field 'leadPresentation'", AppCompatImageView.class);
      // leadBiographyDetail takes the id ending in _Detail and leadBiographyTitle takes the one
      // without it; the two ids differ only by that suffix.
      target.leadBiographyDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography_Detail, "field 'leadBiographyDetail'", AppCompatTextView.class);
      target.leadBiographyTitle = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography, "field 'leadBiographyTitle'", AppCompatTextView.class);
      target.leadBannerLinearLayout = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_banners, "field 'leadBannerLinearLayout'", LinearLayout.class);
      target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
      target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
      target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
      // bottomMenuBackground is cast to RelativeLayout, while tertiaryMenuBackground is an
      // ImageView, so the two backgrounds need different view types in the layout.
      target.bottomMenuBackground = Utils.findRequiredViewAsType(source, R.id.lead_profile_bottom_menu_background_iv, "field 'bottomMenuBackground'", RelativeLayout.class);
      target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
      target.leadActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'leadActions'", RecyclerView.class);
      // leadRating must be a RatingBar and leadActions a RecyclerView, or a subclass of each; any
      // other view under these ids makes binding throw.
      target.leadRating = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_rating, "field 'leadRating'", RatingBar.class);
      target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      // Throws on a second unbind; the activity's view fields stay set after the first.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      target = null;
   }
}
