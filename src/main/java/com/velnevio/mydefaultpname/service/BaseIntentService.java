package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;

/**
 * Base of the app's intent services. They are started with startForegroundService, so each one
 * goes to the foreground (with an ongoing notification on the app's channel) as soon as it is
 * created, as Android O and later require.
 */
public abstract class BaseIntentService extends IntentService {
	static final String CHANNEL_ID = "com.velnevio.HOPA";
	private static final int NOTIFICATION_ID = 7301;

	public BaseIntentService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Below Oreo there are no channels and a started service need not go to the foreground, so
		// this is skipped.
		if (StringUtils.isAtLeastOreo()) {
			// Creating an existing channel again changes nothing; low importance keeps the
			// notification silent.
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					getString(R.string.base_service_channel), NotificationManager.IMPORTANCE_LOW);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
					.setSmallIcon(android.R.drawable.stat_notify_sync)
					.setContentTitle(getString(R.string.base_service_channel))
					.setCategory(Notification.CATEGORY_SERVICE)
					.setOngoing(true)
					.build();
			// This must run soon after startForegroundService, so it is done in onCreate, before
			// any intent is handled.
			startForeground(NOTIFICATION_ID, notification);
		}
	}

	@Override
	public void onDestroy() {
		if (StringUtils.isAtLeastOreo()) {
			// Passing true also removes the notification.
			stopForeground(true);
		}
		super.onDestroy();
	}
}
