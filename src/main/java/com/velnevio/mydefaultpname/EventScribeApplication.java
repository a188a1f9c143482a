package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.velnevio.mydefaultpname.settings.SettingsInfo;

import okhttp3.OkHttpClient;

/**
 * The manifest's application: holds the app context and the state every screen and service
 * shares (the user's settings and the shared HTTP client).
 */
public class EventScribeApplication extends Application implements Configuration.Provider {
	private static EventScribeApplication instance;
	private static SettingsInfo settingsInfo;

	/** Set through AppClientSetter; onCreate sets a default client until DI provides one. */
	OkHttpClient httpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppClientSetter.setHttpClient(this, new OkHttpClient());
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
