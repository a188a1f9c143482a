package com.velnevio.mydefaultpname.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.permissions.PermissionRequester;
import com.velnevio.mydefaultpname.search.helper.SearchHelper;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's screens. It registers the screen on the EventBus for its @Subscribe methods
 * from onCreate to onDestroy, runs the screen's action-bar and search hooks on its first start,
 * once the screen's own onCreate is done, inflates the screen's option menu, hands permission answers to the pending
 * PermissionRequester, and shows the loading and error dialogs. The current event, its config,
 * account and app record and the user's settings come from the application, so they can be read
 * before onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
	/** The storage or other permission request waiting for the user's answer. */
	public PermissionRequester permissionRequester;

	/**
	 * Each screen has its own image loader.
	 */
	protected ImageLoader imageLoader = new ImageLoader();
	/** The bus the screen's @Subscribe methods are registered on. */
	protected EventBus eventBus = EventBus.getDefault();
	/** The title the action-bar hook makes; the base applies it to the action bar. */
	protected ActionBarTitle actionBarTitle;
	/** The search a screen builds in setupSearch (web pages with search). */
	protected SearchHelper searchHelper;

	private ProgressDialog loadingDialog;
	private boolean screenSetUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus throws on registering a class without @Subscribe methods, and on registering
		// twice; both are guarded here.
		if (hasSubscriberMethods() && !eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
	}

	/** The action-bar and search hooks run once, on the first start, after the screen's onCreate. */
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the screen; the flag keeps the hooks to the first start.
		if (!screenSetUp) {
			screenSetUp = true;
			setupActionBar();
			// Applied after setupActionBar, so the hook must set actionBarTitle there for it to
			// show.
			if (actionBarTitle != null && getSupportActionBar() != null) {
				actionBarTitle.applyTo(getSupportActionBar());
			}
			setupSearch();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered first so no event reaches a destroyed screen; a loading dialog still up
		// would leak its window.
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Read from the application on each call, so a change of event shows at once.
	 */
	public ConfigInfo getConfig() {
		return EventScribeApplication.getConfigInfo();
	}

	public Conference getConference() {
		return EventScribeApplication.currentConference();
	}

	public AppInfo getAppInfo() {
		return EventScribeApplication.getAppInfo();
	}

	public AccountDetails getAccountDetails() {
		return EventScribeApplication.getAccountDetails();
	}

	public SettingsInfo getAppSettings() {
		return EventScribeApplication.getSettingsInfo();
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public LifecycleOwner getLifecycleOwner() {
		return this;
	}

	public ViewModelStoreOwner getViewModelStoreOwner() {
		return this;
	}

	/** Shows the title in the screen's actionBarTitle, or in the plain action bar without one. */
	public void setTitleText(String title) {
		ActionBar actionBar = getSupportActionBar();
		// A screen's actionBarTitle takes the title even when there is an action bar.
		if (actionBarTitle != null) {
			actionBarTitle.setTitle(title);
		} else if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	public void setActionBarSubtitle(String subtitle) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setSubtitle(subtitle);
		}
	}

	/** The action bar and banner step: title (actionBarTitle), colours and banner of the screen. */
	protected void setupActionBar() {
	}

	/** The search step: screens with in-page search build their search helper here. */
	public void setupSearch() {
	}

	private boolean hasSubscriberMethods() {
		return hasSubscriberMethods(this, BaseActivity.class);
	}

	/** Whether the subscriber's class, below base, has @Subscribe methods (EventBus refuses others). */
	public static boolean hasSubscriberMethods(Object subscriber, Class<?> base) {
		// Walks up from the screen's class and stops before base, so base's own methods never
		// count; getDeclaredMethods includes private ones.
		for (Class<?> c = subscriber.getClass(); c != null && c != base; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.isAnnotationPresent(Subscribe.class)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Inflates the screen's menu resource, named after the screen's class in snake case
	 * (MapTraverseActivity: R.menu.map_traverse_activity); screens without one have no menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only a lower-case letter or digit before a capital splits: URLListActivity gives
		// urllist_activity.
		String name = getClass().getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
		// 0 means the screen has no menu resource.
		int menuRes = getResources().getIdentifier(name, "menu", getPackageName());
		if (menuRes != 0) {
			getMenuInflater().inflate(menuRes, menu);
		}
		// True when a menu was inflated, so it is shown.
		return super.onCreateOptionsMenu(menu) || menuRes != 0;
	}

	/** The home button closes the screen. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The requester is dropped only when it handled the answer; one waiting on another request
		// code stays.
		PermissionRequester requester = permissionRequester;
		if (requester != null && requester.onResult(requestCode, grantResults)) {
			permissionRequester = null;
		}
	}

	public void showLoading() {
		// No dialog is shown on a closing screen, whose window may already be gone.
		if (isFinishing()) {
			return;
		}
		// One dialog is made and reused for every load.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.base_loading));
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	/** Dismisses the loading dialog; a shown one counts as a finished load (onLoadComplete). */
	public void hideLoading() {
		// Only a showing dialog counts, so a second hideLoading, or one without showLoading, runs
		// no onLoadComplete.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			onLoadComplete();
		}
	}

	/** Runs after a load shown with showLoading has finished. */
	protected void onLoadComplete() {
	}

	/** An alert with an OK button; a null message shows the title alone. */
	public void showAlert(String title, String message) {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** A long toast at the gravity given, on a rounded background of the colour given. */
	public void showToast(String message, int gravity, int backgroundColor) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(gravity, 0, 0);
		// Text toasts can have no view on newer Android; the toast then shows without this
		// background.
		if (toast.getView() != null) {
			GradientDrawable background = new GradientDrawable();
			background.setColor(backgroundColor);
			// 8 dp in pixels: density 3.0 gives a 24 px radius.
			background.setCornerRadius(getResources().getDisplayMetrics().density * 8);
			toast.getView().setBackground(background);
		}
		toast.show();
	}

	public void showDatabaseError() {
		showAlert(getString(R.string.base_database_error), null);
	}

	/** The screen layout's banner holder (R.id.banner_holder), or null in a layout without one. */
	public ViewGroup getBannerHolder() {
		// findViewById gives null when the layout has no holder; Banner.show then does nothing.
		return findViewById(R.id.banner_holder);
	}

	/** Shows the section's banner built by the action-bar hook. */
	public void setBanner(Banner banner) {
		// The banner decides itself whether its holder shows.
		banner.show();
	}
}
