package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AppDatabase;

import java.sql.SQLException;

/**
 * The queue of changes to send to the server, kept in the SyncData table of the event's
 * database; sending them is the sync's work.
 */
public class SyncService {

	private final Dao<SyncData, Integer> dao;
	private final Conference conference;

	public SyncService(Context context, Conference conference) {
		this.dao = AppDatabase.getInstance(context).getDao(SyncData.class);
		this.conference = conference;
	}

	/** Queues the change for the current event. */
	public void save(SyncData data) {
		// An event id already set is kept; without a conference the record is stored with none.
		if (data.getEventId() == null && conference != null) {
			data.setEventId(conference.getEventId());
		}
		try {
			dao.create(data);
		} catch (SQLException e) {
			// The checked SQLException becomes unchecked, so callers need not declare it, but a
			// failed insert still surfaces.
			throw new IllegalStateException("SyncData not stored", e);
		}
	}
}
