package com.velnevio.mydefaultpname.glance;

import java.util.Calendar;

/** One box of the glance grid: a presentation in its room's row, coloured by its track. */
public class CalendarEvent {
	private final String id;
	private final String row;
	private final String text;
	/**
	 * Epoch milliseconds; GlanceActivity passes the stored seconds times 1000.
	 */
	private final long startMillis;
	private final long endMillis;
	private final int color;
	private final int textColor;
	private final boolean highlighted;

	public CalendarEvent(String id, String row, String text, long startMillis, long endMillis, int color, int textColor,
			boolean highlighted) {
		this.id = id;
		this.row = row;
		this.text = text;
		this.startMillis = startMillis;
		this.endMillis = endMillis;
		this.color = color;
		this.textColor = textColor;
		this.highlighted = highlighted;
	}

	public String getId() {
		return id;
	}

	public String getRow() {
		return row;
	}

	/** HTML text of the box. */
	public String getText() {
		return text;
	}

	/** Events of one day share one span of hour slots. */
	public String getSpanKey() {
		// Keyed by TimeSlot.dayLabel, so two events share a span exactly when their labels match.
		return TimeSlot.dayLabel(startMillis);
	}

	public long getStartMillis() {
		return startMillis;
	}

	public long getEndMillis() {
		return endMillis;
	}

	public Calendar getStartTime() {
		// Each call returns a new Calendar in the default time zone, so callers may change it
		// freely.
		return calendarAt(startMillis);
	}

	public Calendar getEndTime() {
		return calendarAt(endMillis);
	}

	/** The hour slot the event starts in. */
	public TimeSlot getTimeSlot() {
		// The slot comes from the start time alone; the end plays no part.
		return new TimeSlot(new SlotCalculator().roundToSlot(startMillis));
	}

	/** The box colour; 0 for the view's default. */
	public int getColor() {
		return color;
	}

	public int getTextColor() {
		return textColor;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	private static Calendar calendarAt(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}
}
