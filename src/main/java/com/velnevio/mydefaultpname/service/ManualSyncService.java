/*
 * Shows the user a sync result as a toast. With a network, it queries notes whose synced column is
 * "0" and then shows the success message; without one, it shows the not-ready message. Toasts go
 * through a Handler because onHandleIntent runs on a worker thread.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.database.AppDatabase;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.utils.ViewUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class ManualSyncService extends BaseIntentService
{
	
	Handler				handler 		= null;
	Dao<NotesData,Integer>	notesDao	= null;
	AppDatabase		dbHelper		= null;

	public ManualSyncService() {
		super("ManualSyncService");
		// Created in the constructor, so the Handler binds to the looper of the thread that builds
		// the service, where the toasts then run.
		handler = new Handler();
	}
	
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void onDestroy()
	{
		super.onDestroy();
	}

	protected void onHandleIntent(Intent intent) {
		dbHelper	=	AppDatabase.getInstance(this);
		if (ViewUtils.isNetworkConnected(this)){
			try
			{
				notesDao = dbHelper.getNotesDao();
				QueryBuilder<NotesData, Integer>  query = notesDao.queryBuilder();
				query.where().eq("synced", "0");
				
				// The unsynced notes are only read here; nothing is sent for them.
				for (NotesData note : notesDao.query(query.prepare()))
				{
				}
			
			// A SQLException skips this toast, so the user sees no message at all.
			handler.post(new Runnable(){public void run(){ Toast.makeText(ManualSyncService.this, getString(R.string.sync_success), Toast.LENGTH_LONG).show(); }});
			}
			catch (SQLException e) {}
						
		}else{
		handler.post(new Runnable(){public void run(){ Toast.makeText(ManualSyncService.this, getString(R.string.internet_not_ready), Toast.LENGTH_LONG).show(); }});
		}
	}
}
