package com.velnevio.mydefaultpname.actionbar.fragments;

/** The kinds of list fragments; a fragment's name keys its saved state. */
public enum FragmentType {
	/**
	 * The type name is the first part of the saved-search key ("exhibitorList.query"). Renaming it
	 * loses the saved search text.
	 */
	EXHIBITOR_LIST("exhibitorList");

	private final String name;

	FragmentType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
