/*
 * Binds LmsHomeActivity's views from the inflated source view. The tile table, the loading layout
 * and the scroll view are found by id, type-checked and stored in the activity's fields. unbind()
 * also nulls those three fields, so the activity must not use them afterwards.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields of LmsHomeActivity, as butterknife-compiler would generate them. */
public class LmsHomeActivity_ViewBinding implements Unbinder {
   private LmsHomeActivity target;

   public LmsHomeActivity_ViewBinding(LmsHomeActivity target, View source) {
      this.target = target;
      target.brickWall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickWall'", TableLayout.class);
      target.progressbar = Utils.findRequiredViewAsType(source, R.id.lms_home_webViewLoading, "field 'progressbar'", LinearLayout.class);
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
   }

   @Override
   public void unbind() {
      // The target is read into a local first, so its fields can still be cleared after
      // this.target is nulled.
      LmsHomeActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;
      target.brickWall = null;
      target.progressbar = null;
      target.scrollView = null;
   }
}
