/*
 * ButterKnife binding for WifiRequiredActivity. The constructor looks up each required view by id
 * inside the source view and assigns it to the matching field, failing when a view is missing or
 * has the wrong type. unbind clears those fields and works once; a second call throws
 * IllegalStateException.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

public class WifiRequiredActivity_ViewBinding implements Unbinder {
   private WifiRequiredActivity target;

   public WifiRequiredActivity_ViewBinding(WifiRequiredActivity target, View source) {
      this.target = target;
      target.option1 = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'option1'", TextView.class);
      target.option2 = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'option2'", TextView.class);
      target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
      target.wifiRequestImage = Utils.findRequiredViewAsType(source, R.id.wifi_request_iv, "field 'wifiRequestImage'", ImageView.class);
   }

   @Override
   public void unbind() {
      WifiRequiredActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first marks the binding as used up, so any later unbind call takes the
         // exception branch.
         this.target = null;
         target.option1 = null;
         target.option2 = null;
         target.buttonHolder = null;
         target.wifiRequestImage = null;
      }
   }
}
