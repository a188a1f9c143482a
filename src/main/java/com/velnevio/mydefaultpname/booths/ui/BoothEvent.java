package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/** The booth action of a booth page's secondary menu, for this booth. */
public class BoothEvent {
	/**
	 * The booth whose page raised the secondary-menu booth action.
	 */
	private final BoothData booth;

	public BoothEvent(BoothData booth) {
		this.booth = booth;
	}

	public BoothData getBooth() {
		return booth;
	}
}
