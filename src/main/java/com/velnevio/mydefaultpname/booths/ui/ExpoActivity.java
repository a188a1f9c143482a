/*
 * Tab buttons post ShowAllBoothsEvent, ShowIndexEvent or ClearFilterEvent on the default EventBus
 * instead of calling the list directly. Two main-thread subscribers respond by opening a booth's
 * page or by swapping in a category-filtered ExhibitorListFragment, one at a time, in the
 * expo_list container.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import android.view.View;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.booths.BoothManager;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The expo directory: hosts the ExhibitorListFragment under three tabs, all booths (booth order),
 * the booth index (hidden when the event hides it) and the categories. A tapped booth opens its
 * page; a tapped category lists its booths in a new list.
 */
public class ExpoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expo_activity);
		// The buttons hold no reference to a fragment, so they keep working after showList swaps
		// the fragment.
		findViewById(R.id.expo_all).setOnClickListener(v -> EventBus.getDefault().post(new ShowAllBoothsEvent()));
		findViewById(R.id.expo_index).setOnClickListener(v -> EventBus.getDefault().post(new ShowIndexEvent()));
		findViewById(R.id.expo_categories).setOnClickListener(v -> EventBus.getDefault().post(new ClearFilterEvent()));
		// With no config the index button stays visible; eventJson and expoSettings start as
		// defaults, so only the config itself needs the null check.
		if (getConfig() != null && getConfig().getEventJson().getExpoSettings().isBoothIndexHidden()) {
			findViewById(R.id.expo_index).setVisibility(View.GONE);
		}
		// On recreation the fragment manager restores the list itself, and adding one here would
		// replace it.
		if (savedInstanceState == null) {
			showList(null);
		}
	}

	@Override
	protected void setupActionBar() {
		actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP, getConference());
		actionBarTitle.setTitle(new LabelProvider(getConfig() == null ? null : getConfig().getLabels()).getLabel(10));
	}

	private void showList(String category) {
		ExhibitorListFragment fragment = new ExhibitorListFragment();
		fragment.categoryFilter = category;
		// commitNow puts the fragment in place before returning; nothing goes on the back stack,
		// so Back after a category pick leaves the activity rather than returning to the previous
		// list.
		getSupportFragmentManager().beginTransaction().replace(R.id.expo_list, fragment).commitNow();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBoothSelected(BoothSelectEvent event) {
		// An id that BoothManager cannot find opens nothing.
		BoothData booth = new BoothManager(this).find(event.getBoothId());
		if (booth != null) {
			startActivity(new Intent(this, BoothDisplayActivity.class).putExtra("boothData", booth));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCategorySelected(CategoryFilterEvent event) {
		showList(event.getCategory());
	}
}
