/*
 * Adapts one presentation to the bookmark listener interface. The three flag queries read straight
 * from the presentation. Toggling changes it, then hands it on for storage and sync.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkListener;

public class PresentationFavorite implements BookmarkListener {

	private Presentation presentation;
	private PresentationDao repository;
	private PresentationSyncer syncer;

	public PresentationFavorite(Presentation presentation, PresentationDao repository, PresentationSyncer syncer) {
		this.presentation = presentation;
		this.repository = repository;
		this.syncer = syncer;
	}

	@Override
	public void toggle() {
		// The flag is flipped first, so the update and the sync both see the new bookmark state.
		presentation.toggleBookmark();
		repository.update(presentation);
		syncer.syncPresentation(presentation);
	}

	@Override
	public boolean isExternalFav() {
		return presentation.isExternalFav();
	}

	@Override
	public boolean isBlockFav() {
		return presentation.isBlockFav();
	}

	@Override
	public boolean isBookmarked() {
		return presentation.isBookmarked();
	}

}
