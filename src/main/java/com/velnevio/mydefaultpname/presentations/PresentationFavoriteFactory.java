/*
 * Builds bookmark listeners for presentations. Every listener shares the factory's DAO and syncer.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkListener;
import com.velnevio.mydefaultpname.bookmarks.ItemFactory;

public class PresentationFavoriteFactory implements ItemFactory {

	private PresentationDao repository;
	private PresentationSyncer syncer;

	public PresentationFavoriteFactory(PresentationDao repository,
			PresentationSyncer syncer) {
		this.repository = repository;
		this.syncer = syncer;
	}

	public BookmarkListener createFavorite(Presentation presentation) {
		return new PresentationFavorite(presentation, repository, syncer);
	}

	@Override
	public BookmarkListener create(Object item) {
		// An item that is not a Presentation throws ClassCastException here. createFavorite gives
		// the same result without the cast.
		Presentation presentation = (Presentation)item;
		return new PresentationFavorite(presentation, repository, syncer);
	}

}
