/*
 * Holds two fixed lists of presentation field names: schedule code fields and track fields.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Arrays;
import java.util.List;

public interface PresentationSyncFields {
	
	/**
	 * Arrays.asList lists are fixed-size, so adding or removing names throws.
	 */
	public static final List<String> scheduleCodeFields = Arrays.asList(
			"scheduleCode", "scheduleCode2", "scheduleCode3", "scheduleCodeApp");
	
	public static final List<String> trackFieldNames = Arrays.asList(
			"trackName",
			"custom1",
			"custom2",
			"custom3",
			"custom4",
			"custom5"
			);

}
