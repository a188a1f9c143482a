/*
 * Fills the booth page's view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id inside the source view and stores it on the target
 * activity, so every listed id must exist in that layout. unbind nulls the same fields so the
 * activity stops holding the views, and it drops its own reference to the target first. A binding
 * can be unbound only once.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

public class BoothDisplayActivity_ViewBinding implements Unbinder {
   private BoothDisplayActivity target;

   /**
    * Utils.findRequiredViewAsType throws when an id is missing from the layout or its view is not
    * of the named class, and the quoted field name appears in that error. The fields are set in a
    * fixed order but do not depend on each other.
    */
   public BoothDisplayActivity_ViewBinding(BoothDisplayActivity target, View source) {
      this.target = target;
      target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.badgeScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
      target.twitterLink = Utils.findRequiredViewAsType(source, R.id.twitter_link, "field 'twitterLink'", ImageView.class);
      target.instagramLink = Utils.findRequiredViewAsType(source, R.id.instagram_link, "field 'instagramLink'", ImageView.class);
      target.linkedInLink = Utils.findRequiredViewAsType(source, R.id.linked_in_link, "field 'linkedInLink'", ImageView.class);
      target.facebookLink = Utils.findRequiredViewAsType(source, R.id.facebook_link, "field 'facebookLink'", ImageView.class);
      target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
      target.boothNumber = Utils.findRequiredViewAsType(source, R.id.booth_number, "field 'boothNumber'", TextView.class);
      target.companyScrollableData = Utils.findRequiredViewAsType(source, R.id.company_scrollable_data, "field 'companyScrollableData'", TextView.class);
      target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
      target.exLogo1 = Utils.findRequiredViewAsType(source, R.id.exLogo1, "field 'exLogo1'", ImageView.class);
      target.exLogo2 = Utils.findRequiredViewAsType(source, R.id.exLogo2, "field 'exLogo2'", ImageView.class);
      target.exLogo3 = Utils.findRequiredViewAsType(source, R.id.exLogo3, "field 'exLogo3'", ImageView.class);
      target.exLogo4 = Utils.findRequiredViewAsType(source, R.id.exLogo4, "field 'exLogo4'", ImageView.class);
      target.staffLayout = Utils.findRequiredViewAsType(source, R.id.staffLayout, "field 'staffLayout'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      // The target is copied to a local before the field is nulled, so the fields below can still
      // be cleared through it. A second call finds null and throws IllegalStateException instead
      // of silently doing nothing.
      BoothDisplayActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.horizontalScrollView = null;
         target.twitterLink = null;
         target.instagramLink = null;
         target.linkedInLink = null;
         target.facebookLink = null;
         target.companyName = null;
         target.boothNumber = null;
         target.companyScrollableData = null;
         target.logo = null;
         target.exLogo1 = null;
         target.exLogo2 = null;
         target.exLogo3 = null;
         target.exLogo4 = null;
         target.staffLayout = null;
      }
   }
}
