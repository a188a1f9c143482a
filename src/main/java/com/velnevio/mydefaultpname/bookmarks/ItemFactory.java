package com.velnevio.mydefaultpname.bookmarks;

/** Makes the bookmark listener of a list item. */
public interface ItemFactory {

	/**
	 * Called once per list item; the item's type is left to the factory.
	 */
	BookmarkListener create(Object item);
}
