/*
 * An ORMLite row per service and event; IntervalTask compares lastDownloadedTimestamp with the
 * clock to decide when a task is due, and RetryingBackgroundTask sets and saves it after a
 * successful run.
 */
package com.velnevio.mydefaultpname.background;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** When one periodic background service (serviceType) of an event last did its work. */
@DatabaseTable(tableName = "BackgroundLog")
public class BackgroundLog {

	/**
	 * Generated on first insert; BackgroundLogStore names this column as the id.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String serviceType;

	@DatabaseField
	private String appClientID;

	@DatabaseField
	private String appEventID;

	/**
	 * Epoch milliseconds; left at 0, any interval has already passed, so the task is due at once.
	 */
	@DatabaseField
	private long lastDownloadedTimestamp;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public long getLastDownloadedTimestamp() {
		return lastDownloadedTimestamp;
	}

	public void setLastDownloadedTimestamp(long lastDownloadedTimestamp) {
		this.lastDownloadedTimestamp = lastDownloadedTimestamp;
	}
}
