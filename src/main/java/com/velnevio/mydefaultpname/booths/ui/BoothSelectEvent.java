package com.velnevio.mydefaultpname.booths.ui;

/** A booth was tapped in the exhibitor list. */
public class BoothSelectEvent {
	/**
	 * ExpoActivity looks this id up; an id with no stored booth opens nothing.
	 */
	private final String boothId;

	public BoothSelectEvent(String boothId) {
		this.boothId = boothId;
	}

	public String getBoothId() {
		return boothId;
	}
}
