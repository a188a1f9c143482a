package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/** A booth's visited flag changed (stored already). */
public class BoothVisitedEvent {
	/**
	 * The booth after its visited flag was toggled and stored.
	 */
	private final BoothData booth;

	public BoothVisitedEvent(BoothData booth) {
		this.booth = booth;
	}

	public BoothData getBooth() {
		return booth;
	}
}
