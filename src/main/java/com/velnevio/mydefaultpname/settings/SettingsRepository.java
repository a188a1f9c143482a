package com.velnevio.mydefaultpname.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the one SettingsInfo record in the app's private "settings" preferences file.
 */
public class SettingsRepository {
	private static final String FILE = "settings";
	private static final String WIFI_ONLY = "wifiOnly";
	private static final String WIFI_DOWNLOAD_SET = "wifiDownloadSet";

	private final SharedPreferences prefs;

	public SettingsRepository(Context context) {
		// The application context keeps no screen alive, and MODE_PRIVATE limits the file to this
		// app.
		prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public void save(SettingsInfo settings) {
		// apply writes to disk in the background, but a later read in this process already sees
		// the new values.
		prefs.edit()
				.putBoolean(WIFI_ONLY, settings.isWifiOnly())
				.putBoolean(WIFI_DOWNLOAD_SET, settings.isWifiDownloadSet())
				.apply();
	}

	/** The saved record, or null when none has been saved yet. */
	public SettingsInfo read() {
		// save always writes both keys, so the presence of wifiOnly marks a saved record.
		if (!prefs.contains(WIFI_ONLY)) {
			return null;
		}
		SettingsInfo settings = new SettingsInfo();
		settings.setWifiOnly(prefs.getBoolean(WIFI_ONLY, false));
		settings.setWifiDownloadSet(prefs.getBoolean(WIFI_DOWNLOAD_SET, false));
		return settings;
	}
}
