/*
 * Carries the booth whose bookmark was just flipped and stored, for event bus subscribers.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/** A booth's bookmark changed (stored already). */
public class BoothBookmarkEvent {
	private final BoothData booth;

	public BoothBookmarkEvent(BoothData booth) {
		this.booth = booth;
	}

	public BoothData getBooth() {
		return booth;
	}
}
