/*
 * Runs one queued job per intent: a QueueFactory picks a QueueHandler by the serviceableExtra int
 * (default 0), the handler processes the intent, and then the factory is closed.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.jobs.queue.handlers.QueueFactory;
import com.velnevio.mydefaultpname.jobs.queue.handlers.QueueHandler;

public class QueueService extends BaseIntentService {
	private QueueHandler queueHandler = null;

	public QueueService() {
		super("QueueService");
	}
	
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	public void onDestroy() {
		super.onDestroy();
		// Only the handler from the last intent is kept, so only that one is released here.
		if (queueHandler != null) {
			queueHandler.release();
		}
	}

	protected void onHandleIntent(Intent intent) {
		QueueFactory factory = new QueueFactory(this);
		queueHandler = factory.create(
			intent.getIntExtra("serviceableExtra", 0));
		queueHandler.handle(intent);
		factory.close();
	}

}
