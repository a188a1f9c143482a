package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkListener;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Bookmarks a presentation row of a list: the row's data, wrapped for the event, is toggled
 * through the favourite the factory makes (stored, then queued for the server). A row bookmarked
 * outside the app, or whose bookmark is blocked, is left as it is.
 */
public class PresentationBookmarker {

	private final Conference conference;
	private final PresentationFavoriteFactory factory;

	public PresentationBookmarker(Conference conference, PresentationFavoriteFactory factory) {
		this.conference = conference;
		this.factory = factory;
	}

	/** Whether the bookmark was toggled. */
	public boolean toggle(PresentationData data) {
		// The row is wrapped, not copied, so the favourite works on the caller's PresentationData.
		BookmarkListener favorite = factory.createFavorite(new Presentation(data, conference));
		// Returns before toggling, so an external or blocked bookmark is never changed here.
		if (favorite.isExternalFav() || favorite.isBlockFav()) {
			return false;
		}
		favorite.toggle();
		return true;
	}
}
