/*
 * Binds LeadSettingsActivity's views from the inflated source view. The constructor finds each
 * view by id, checks it against its field's type and stores it in the activity. These are the
 * progress bar, the licence and scan-mode switch backgrounds, their four radio buttons and the
 * licence text layout. There are no click bindings, so unbind() only drops the activity reference,
 * and it throws if called again.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.HOPA.R;

/** The @BindView fields of LeadSettingsActivity, as butterknife-compiler would generate them. */
public class LeadSettingsActivity_ViewBinding implements Unbinder {
   private LeadSettingsActivity target;

   public LeadSettingsActivity_ViewBinding(LeadSettingsActivity target, View source) {
      this.target = target;
      target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
      target.leadGetLicenseFrameLayout = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_switch_background, "field 'leadGetLicenseFrameLayout'", FrameLayout.class);
      target.leadScanModeFrameLayout = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_switch_background, "field 'leadScanModeFrameLayout'", FrameLayout.class);
      // Each switch has two radio buttons: no licence or licence, and continuous scan or scan to
      // profile.
      target.leadGetLicenseNoLicenseRadio = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_no_license, "field 'leadGetLicenseNoLicenseRadio'", RadioButton.class);
      target.leadGetLicenseLicenseRadio = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_license, "field 'leadGetLicenseLicenseRadio'", RadioButton.class);
      target.leadScanModeContinuousScanRadio = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_continuous_scan, "field 'leadScanModeContinuousScanRadio'", RadioButton.class);
      target.leadScanModeScanToProfileRadio = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_scan_to_profile, "field 'leadScanModeScanToProfileRadio'", RadioButton.class);
      // This id and field are spelt licence, while the switch ids use license, so a rename must
      // match each id exactly as written.
      target.leadGetLicenceTextLayout = Utils.findRequiredViewAsType(source, R.id.lead_get_licence_text_layout, "field 'leadGetLicenceTextLayout'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      target = null;
   }
}
