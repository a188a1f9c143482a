package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

import java.util.List;

/** The booths the exhibitor list is showing. */
public class BoothListEvent {
	private final List<BoothData> booths;

	/**
	 * The list is kept, not copied; later changes to it show through getBooths.
	 */
	public BoothListEvent(List<BoothData> booths) {
		this.booths = booths;
	}

	public List<BoothData> getBooths() {
		return booths;
	}
}
