package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A change waiting to be sent to the server: what kind of record (dataType), which one (dataId),
 * the "@@@"-joined values to post, and the event it belongs to.
 */
@DatabaseTable(tableName = "SyncData")
public class SyncData {

	/**
	 * This is the local queue key, generated on insert; it has no accessor here.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String eventId;

	@DatabaseField
	private String dataId;

	@DatabaseField
	private String dataType;

	/**
	 * The values are joined by "@@@" in the order the data type expects, so no value may contain
	 * "@@@".
	 */
	@DatabaseField
	private String postData;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getPostData() {
		return postData;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}
}
