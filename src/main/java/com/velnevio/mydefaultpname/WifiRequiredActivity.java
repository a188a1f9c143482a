/*
 * Asks the user to pick a download preference and records it. The high button stores wifi-only as
 * true and the normal button stores false. Both mark the choice as made, save the settings and
 * move on to the start screen chosen by DeviceUtils. Button and title texts come from the config's
 * labels by fixed index, and ButterKnife fills the view fields after the layout is set.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.settings.SettingsRepository;
import com.velnevio.mydefaultpname.utils.DeviceUtils;

public class WifiRequiredActivity extends BaseActivity {
   /**
    * Built first in onCreate, before super.onCreate; setupActionBar reads label 25 from it, so it
    * has to exist before the action bar is configured.
    */
   private LabelProvider labels = null;
   @BindView(R.id.button_holder)
   LinearLayout buttonHolder;
   @BindView(R.id.normal_btn)
   TextView option1;
   @BindView(R.id.high_btn)
   TextView option2;
   @BindView(R.id.wifi_request_iv)
   ImageView wifiRequestImage;

   /**
    * Sets both the preference and the flag recording that a choice was made, then saves the whole
    * settings object through a new SettingsRepository.
    */
   private void saveWifiPreference(boolean wifiOnly) {
      this.getAppSettings().setWifiOnly(wifiOnly);
      this.getAppSettings().setWifiDownloadSet(true);
      (new SettingsRepository(this)).save(this.getAppSettings());
   }

   /**
    * Saves first because the start intent is computed from the updated settings; finishing keeps
    * this screen out of the back stack.
    */
   public void highBtnPressed(View view) {
      this.saveWifiPreference(true);
      Intent intent = DeviceUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), this.getAppSettings());
      this.startActivity(intent);
      this.finish();
   }

   public void normalBtnPressed(View view) {
      this.saveWifiPreference(false);
      Intent intent = DeviceUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), this.getAppSettings());
      this.startActivity(intent);
      this.finish();
   }

   @Override
   public void onCreate(Bundle bundle) {
      this.labels = new LabelProvider(this.getConfig().getLabels());
      super.onCreate(bundle);
      this.setContentView(R.layout.wifi_required);
      ButterKnife.bind(this);
      // Label 27 goes on the normal button and label 28 on the high button.
      this.option1.setText(this.labels.getLabel(27));
      this.option2.setText(this.labels.getLabel(28));
      // Dividers are drawn only between the buttons, not at the edges.
      this.buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
      this.buttonHolder.setDividerDrawable(this.getResources().getDrawable(R.drawable.separator));
      // The question image is tinted only when the config supplies a tint.
      if (this.getConfig().hasQuestionImageTint()) {
         StringUtils.tintImage(this.wifiRequestImage, this.getConfig().getQuestionImageTint());
      }

   }

   @Override
   protected void setupActionBar() {
      this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      this.getSupportActionBar().setCustomView(R.layout.action_bar);
      TextView title = this.findViewById(R.id.action_bar_title);
      title.setText(this.labels.getLabel(25));
      title.setTextColor(this.getConfig().getNavigationForegroundColor());
   }
}
