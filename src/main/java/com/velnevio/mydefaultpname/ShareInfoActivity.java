/*
 * Asks the user whether to share their information and records the answer. shareBtnPressed and
 * noShareBtnPressed differ only in the flag they write, 1 or 0. Each sets that flag on the
 * in-memory account details and on the matching AppUser record, marks the share option as set and
 * persists the account details. Each then starts the intent from DeviceUtils.getStartIntent and
 * finishes. ButterKnife fills the image and button holder fields in onCreate.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.account.AccountDetailsDataStore;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDataStore;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.DeviceUtils;
import com.velnevio.mydefaultpname.database.DataStore;

public class ShareInfoActivity extends BaseActivity {

	/**
	 * Filled by ButterKnife.bind in onCreate; null before then.
	 */
	@BindView(R.id.share_info_iv)
	ImageView shareInfoImage;
	
	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.share_info);
		
		// Must follow setContentView, since binding looks the views up in the inflated layout.
		ButterKnife.bind(this);
		
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		
		// The image keeps its own colors unless the config supplies a tint.
		if (getConfig().hasQuestionImageTint()) {
			StringUtils.tintImage(shareInfoImage, getConfig().getQuestionImageTint());
		}
	}

	@Override
	protected void setupActionBar() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView tv = findViewById(R.id.action_bar_title);
        tv.setText(R.string.sharing);
		tv.setTextColor(getConfig().getNavigationForegroundColor());
	}

	public void shareBtnPressed(View v) {
		EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
		
		// update share in the user's list
		DataStore<AppUser, String> userDao = new AppUserDataStore(getApplicationContext());
		AppUser appUser = userDao.find(EventScribeApplication.getAccountDetails().getAccountID());
		
		// With no AppUser for the account ID, only the account details are updated.
		if (appUser != null) {
			appUser.setShareStatus("1");
			userDao.update(appUser);
		}
		
		DataStore<AccountDetails, Integer> accountDao = new AccountDetailsDataStore(this);
		// Set whichever answer was chosen, marking the question as answered.
		EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);		
		accountDao.update(EventScribeApplication.getAccountDetails());
		
		startActivity(DeviceUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), getAppSettings()));
		// Finishing removes this screen, so back does not return to the question.
		finish();
	}

	public void noShareBtnPressed(View v) {
		EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
		
		// update share in the user's list
		DataStore<AppUser, String> userDao = new AppUserDataStore(getApplicationContext());
		AppUser appUser = userDao.find(EventScribeApplication.getAccountDetails().getAccountID());
		if (appUser != null) {
			appUser.setShareStatus("0");
			userDao.update(appUser);
		}

		DataStore<AccountDetails, Integer> accountDao = new AccountDetailsDataStore(this);
		EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);		
		accountDao.update(EventScribeApplication.getAccountDetails());

		startActivity(DeviceUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), getAppSettings()));
		finish();
	}
}
