/*
 * Fills PosterSearchActivity's layout fields from the source view when constructed, and nulls them
 * again on unbind, leaving the activity with no view references.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields of PosterSearchActivity, as butterknife-compiler would generate them. */
public class PosterSearchActivity_ViewBinding implements Unbinder {
   private PosterSearchActivity target;

   public PosterSearchActivity_ViewBinding(PosterSearchActivity target, View source) {
      this.target = target;
      // Each lookup throws if the id is absent from source or the view is of another type, naming
      // the field in the message.
      target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
      target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
      target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
   }

   @Override
   public void unbind() {
      PosterSearchActivity target = this.target;
      // A second unbind throws instead of passing silently, because target was set to null by the
      // first.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;
      target.rootView = null;
      target.filterFooter = null;
      target.filterRadioGroup = null;
   }
}
