package com.velnevio.mydefaultpname.glance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One hour column of the glance grid, named by its start time. */
public class TimeSlot {
	/**
	 * The slot's only identity; equals and hashCode use nothing else.
	 */
	final long startMillis;

	public TimeSlot(long startMillis) {
		this.startMillis = startMillis;
	}

	/** The day the slot is on, e.g. "Monday, March 2" (the day list's titles use the same form). */
	public String getDayLabel() {
		return dayLabel(startMillis);
	}

	/** The hour shown over the column, e.g. "9 AM". */
	public String getHourLabel() {
		// Hour and AM/PM marker only, e.g. 9 AM; the marker's text follows the device locale.
		return new SimpleDateFormat("h a", Locale.getDefault()).format(new Date(startMillis));
	}

	static String dayLabel(long millis) {
		return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date(millis));
	}

	@Override
	public boolean equals(Object o) {
		// Slots starting at the same instant are equal, so a set or map merges them into one
		// column.
		return o instanceof TimeSlot && ((TimeSlot) o).startMillis == startMillis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(startMillis);
	}
}
