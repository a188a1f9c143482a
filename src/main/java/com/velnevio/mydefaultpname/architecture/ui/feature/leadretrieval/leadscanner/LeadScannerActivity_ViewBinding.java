/*
 * Binds LeadScannerActivity's views from the inflated source view. Each of the eleven views is
 * looked up by id, checked against its field's type and stored in the activity's field, so the
 * activity can use them once the constructor returns. There are no click bindings, so unbind() has
 * only the activity reference to drop. It must follow the constructor and runs once.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The @BindView fields of LeadScannerActivity, as butterknife-compiler would generate them. */
public class LeadScannerActivity_ViewBinding implements Unbinder {
   private LeadScannerActivity target;

   public LeadScannerActivity_ViewBinding(LeadScannerActivity target, View source) {
      this.target = target;
      target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
      target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
      target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
      // The scanner view comes from the zxing barcode scanner library. A layout with a view of
      // another type at this id fails here.
      target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
      target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
      target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
      target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
      // There is no type check here; the separator is kept as a plain View.
      target.separatorView = Utils.findRequiredView(source, R.id.separator_view, "field 'separatorView'");
   }

   @Override
   public void unbind() {
      // Calling unbind() a second time throws, since the first call has already cleared target.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      target = null;
   }
}
