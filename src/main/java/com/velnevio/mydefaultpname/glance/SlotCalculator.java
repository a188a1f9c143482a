package com.velnevio.mydefaultpname.glance;

import java.util.Calendar;

/** Rounds a time down to the start of its hour slot. */
class SlotCalculator {
	/**
	 * Each call builds a fresh Calendar in the device's time zone, so an hour that starts on a
	 * zone boundary follows that zone.
	 */
	long roundToSlot(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		// Only the hour is kept, so 9:47:30.250 becomes 9:00:00.000.
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
