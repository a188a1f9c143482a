package com.velnevio.mydefaultpname.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats of the event data. */
public final class DateUtils {

	/** A session's day as PresentationData.date holds it, e.g. "Monday, May 4, 2026". */
	public static final SimpleDateFormat SESSION_DATE_FORMAT = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

	/**
	 * Holds a constant only, so it is never instantiated.
	 */
	private DateUtils() {
	}
}
