package com.velnevio.mydefaultpname.bookmarks;

/** A bookmarkable item as its bookmark control sees it: its state, and the toggle. */
public interface BookmarkListener {

	/** Flips the bookmark and stores it. */
	void toggle();

	/** Bookmarked from outside the app (the toggle cannot undo it). */
	boolean isExternalFav();

	/** Bookmarking is blocked for the item. */
	boolean isBlockFav();

	/**
	 * The state the control shows; toggle flips it.
	 */
	boolean isBookmarked();
}
