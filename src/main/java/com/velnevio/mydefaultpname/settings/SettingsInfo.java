package com.velnevio.mydefaultpname.settings;

/**
 * The user's download settings: whether downloads wait for Wi-Fi, and whether the user has made
 * that choice yet.
 */
public class SettingsInfo {
	private boolean wifiOnly;
	/**
	 * wifiOnly defaults to false, so only this flag tells an unmade choice from a choice of any
	 * network.
	 */
	private boolean wifiDownloadSet;

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public boolean isWifiDownloadSet() {
		return wifiDownloadSet;
	}

	public void setWifiDownloadSet(boolean wifiDownloadSet) {
		this.wifiDownloadSet = wifiDownloadSet;
	}
}
