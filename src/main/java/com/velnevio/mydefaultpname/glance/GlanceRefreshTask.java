/*
 * Waits 50 ms on the thread that runs it, then on the UI thread scrolls the glance view to the
 * slot slotCalculator gives for the current time.
 */
package com.velnevio.mydefaultpname.glance;

import java.util.Calendar;

class GlanceRefreshTask implements Runnable {	

	final GlanceActivity activity;

	GlanceRefreshTask(GlanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run(){
		try {
			Thread.sleep(50);    
            // View changes must happen on the UI thread. scrollToSlot leaves the view unmoved if
            // no equal slot exists.
            activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TimeSlot newSlot = new TimeSlot(activity.slotCalculator.roundToSlot(Calendar.getInstance().getTimeInMillis()));
					activity.glanceView.scrollToSlot(newSlot);
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
