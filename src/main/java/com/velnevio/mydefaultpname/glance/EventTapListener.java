package com.velnevio.mydefaultpname.glance;

import android.app.Activity;

/** The glance grid's tap listener: a tapped event opens its details from this activity. */
public class EventTapListener implements GlanceView.TapListener {
	/**
	 * The activity details are opened from; set once at construction.
	 */
	public final Activity activity;

	public EventTapListener(Activity activity) {
		this.activity = activity;
	}
}
