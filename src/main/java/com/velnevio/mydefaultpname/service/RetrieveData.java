/*
 * Downloads one data type for a conference and retries up to three times. retrieveWithRetry
 * retries when there is no network or the download returns false. Each retry sleeps 20 seconds,
 * then restarts this service as a foreground service with retryCounter increased by one.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.DownloadTask;
import com.velnevio.mydefaultpname.utils.ViewUtils;

public class RetrieveData extends BaseIntentService
{

	public RetrieveData() {
		super("RetrieveData");
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
	}
	
	private void startRetry(int downloadType, Conference conference,
			int retryCounter) {
		Intent intent = new Intent(this, RetrieveData.class);
		intent.putExtra("eventId", conference.getEventId());
		intent.putExtra("downloadTypeExtra", downloadType);
		intent.putExtra("retryCounter", retryCounter);
		ContextCompat.startForegroundService(this, intent);
	}

	protected void onHandleIntent(Intent intent) {
		
		int	downloadType = intent.getIntExtra(
				"downloadTypeExtra", -1);
		try	{
			retrieveWithRetry(
					Conference.getConference(intent.getStringExtra("eventId")),
					downloadType,
					intent.getIntExtra("retryCounter", 0));
		} catch (Exception e) {}
	}

	protected void retrieveWithRetry(Conference conference, int downloadType,
			int retryCounter) {
		if (ViewUtils.isNetworkConnected(getApplicationContext())){
			DownloadTask downloadTask = new DownloadTask(conference);
			boolean result = downloadTask.download(downloadType);
			// For example, a failure at counter 0 sleeps and restarts with 1. When the run with
			// counter 3 fails, no retry follows, so there are at most four attempts.
			if (!result && retryCounter < 3) {
				retryCounter += 1;
				try {
					Thread.sleep(20000L);
					startRetry(downloadType, conference, retryCounter);
				} catch (InterruptedException e) {
					startRetry(downloadType, conference, retryCounter);
				}
			}
		}else{
			if (retryCounter < 3) {
				retryCounter += 1;
				try {
					Thread.sleep(20000L);
					startRetry(downloadType, conference, retryCounter);
				} catch (InterruptedException e) {
					startRetry(downloadType, conference, retryCounter);
				}
			}
		}
	}
}
