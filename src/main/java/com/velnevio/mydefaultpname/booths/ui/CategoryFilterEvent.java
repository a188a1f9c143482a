package com.velnevio.mydefaultpname.booths.ui;

/** A category was picked in the exhibitor list: its booths are to be listed. */
public class CategoryFilterEvent {
	/**
	 * ExpoActivity answers with a new list filtered to this category.
	 */
	private final String category;

	public CategoryFilterEvent(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}
}
