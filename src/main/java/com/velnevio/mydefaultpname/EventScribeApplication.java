package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoLoader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.di.DaggerAppComponent;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import okhttp3.OkHttpClient;

/**
 * The manifest's application: holds the app context and the state every screen and service
 * shares: the current event (the one loaded last, preference "loadedEventID") with its app record,
 * attendee account and config, the user's settings and the shared HTTP client. The DI component,
 * built once at start, gives it the shared client and the injector of the screens, workers and services.
 */
public class EventScribeApplication extends Application implements Configuration.Provider, HasAndroidInjector {
	/**
	 * These are static so the helpers below need no context. All stay null until onCreate runs.
	 */
	private static EventScribeApplication instance;
	private static SettingsInfo settingsInfo;
	private static Conference conference;
	private static AccountDetails accountDetails;

	/** The shared client, set through AppClientSetter. */
	OkHttpClient httpClient;
	/** The component's injector, set through AppClientSetter. */
	DispatchingAndroidInjector<Object> androidInjector;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set before the component is built, so anything reached during injection can
		// already use getInstance() and getAppContext().
		instance = this;
		// a new process starts with no event, account or settings read yet
		conference = null;
		accountDetails = null;
		settingsInfo = null;
		// This fills httpClient and androidInjector. getHttpClient() and androidInjector() return
		// null until this line has run.
		DaggerAppComponent.newBuilder().application(this).build().inject(this);
	}

	@Override
	public AndroidInjector<Object> androidInjector() {
		return androidInjector;
	}

	/** WorkManager starts on demand with this configuration (no startup provider is merged in). */
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}

	public static EventScribeApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	/** The event loaded last, read from the database when it changes, its config read until the event's sync has stored it; null when none is loaded or stored. */
	public static Conference currentConference() {
		String eventId = StringUtils.getVal("loadedEventID");
		// The cached event is replaced whenever the stored id differs from it. When the stored id
		// is "-1", meaning none is stored, the cache is cleared without querying.
		if (conference == null || !eventId.equals(conference.getEventId())) {
			conference = "-1".equals(eventId) ? null : Conference.getConference(eventId);
		} else if (conference.getConfig() == null) {
			// The event is unchanged but has no config yet. The lookup is retried on each call
			// until the sync has stored one, then the cache is rebuilt with it, keeping account,
			// app and settings.
			ConfigInfo config = new ConfigInfoLoader(instance).findFirst(new QueryParams().where("appEventID", eventId));
			if (config != null) {
				conference = new Conference(conference.getAccount(), config, conference.getApp(), conference.getSettings());
			}
		}
		return conference;
	}

	/** The attendee's account for the current event (the one set last when no event is stored); null when signed out. */
	public static AccountDetails getAccountDetails() {
		Conference current = currentConference();
		// With no event loaded, this falls back to the account last passed to setAccountDetails.
		return current != null ? current.getAccount() : accountDetails;
	}

	public static void setAccountDetails(AccountDetails details) {
		// It is kept in the static field as well, so it survives while no event is loaded. With an
		// event loaded, only the in-memory event is rebuilt around it.
		accountDetails = details;
		Conference current = currentConference();
		if (current != null) {
			conference = new Conference(details, current.getConfig(), current.getApp(), current.getSettings());
		}
	}

	/** The current event's app record (ids, server, colours); null when no event is loaded. */
	public static AppInfo getAppInfo() {
		Conference current = currentConference();
		return current == null ? null : current.getApp();
	}

	/** The current event's config; null until it is downloaded. */
	public static ConfigInfo getConfigInfo() {
		Conference current = currentConference();
		return current == null ? null : current.getConfig();
	}

	public static OkHttpClient getHttpClient() {
		return instance.httpClient;
	}

	public static SettingsInfo getSettingsInfo() {
		return settingsInfo;
	}

	public static void setSettingsInfo(SettingsInfo settings) {
		settingsInfo = settings;
	}
}
