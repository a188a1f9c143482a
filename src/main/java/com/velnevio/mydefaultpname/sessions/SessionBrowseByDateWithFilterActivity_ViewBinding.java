/*
 * Looks up the activity's filter footer and its radio group in the source view when constructed,
 * and nulls those fields on unbind, so the activity must not use them afterwards.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields of SessionBrowseByDateWithFilterActivity, as butterknife-compiler would generate them. */
public class SessionBrowseByDateWithFilterActivity_ViewBinding implements Unbinder {
   private SessionBrowseByDateWithFilterActivity target;

   public SessionBrowseByDateWithFilterActivity_ViewBinding(SessionBrowseByDateWithFilterActivity target, View source) {
      this.target = target;
      // findRequiredViewAsType fails when the view is missing or of another type, naming the field
      // in its message.
      target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
      target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
   }

   @Override
   public void unbind() {
      SessionBrowseByDateWithFilterActivity target = this.target;
      // The first unbind nulls target, so a second one throws.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;
      target.filterFooter = null;
      target.filterRadioGroup = null;
   }
}
