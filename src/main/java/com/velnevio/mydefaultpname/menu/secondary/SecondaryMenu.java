package com.velnevio.mydefaultpname.menu.secondary;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bookmarks.BookmarkListener;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import timber.log.Timber;

/**
 * The actions of a presentation's secondary menu, by button tag: "3" toggles the bookmark (not
 * for a presentation bookmarked outside the app or blocked), "share" sends the presentation as
 * text.
 */
public class SecondaryMenu {

	public static final String TAG_BOOKMARK = "3";
	public static final String TAG_SHARE = "share";

	private final Builder builder;

	private SecondaryMenu(Builder builder) {
		this.builder = builder;
	}

	public boolean isBookmarked() {
		return builder.bookmarkListener != null && builder.bookmarkListener.isBookmarked();
	}

	/** Runs the action of the button with this tag. */
	public void onItemSelected(String tag) {
		if (TAG_BOOKMARK.equals(tag) && builder.bookmarkListener != null) {
			if (!builder.bookmarkListener.isExternalFav() && !builder.bookmarkListener.isBlockFav()) {
				builder.bookmarkListener.toggle();
			}
		} else if (TAG_SHARE.equals(tag) && builder.shareable != null) {
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, builder.shareable.getSubject())
					.putExtra(Intent.EXTRA_TEXT, builder.shareable.getText());
			builder.context.startActivity(Intent.createChooser(share, builder.shareable.getSubject()));
		} else {
			Timber.d("secondary menu: no action for %s", tag);
		}
	}

	public static class Builder {
		private final Context context;
		private BookmarkListener bookmarkListener;
		private Presentation presentation;
		private Conference conference;
		private AccountDetails eventInfo;
		private PresentationShareable shareable;
		private SettingsInfo appSettings;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder bookmarkListener(BookmarkListener listener) {
			this.bookmarkListener = listener;
			return this;
		}

		public Builder presentation(Presentation presentation) {
			this.presentation = presentation;
			return this;
		}

		public Builder conference(Conference conference) {
			this.conference = conference;
			return this;
		}

		public Builder eventInfo(AccountDetails eventInfo) {
			this.eventInfo = eventInfo;
			return this;
		}

		public Builder shareable(PresentationShareable shareable) {
			this.shareable = shareable;
			return this;
		}

		public Builder appSettings(SettingsInfo appSettings) {
			this.appSettings = appSettings;
			return this;
		}

		public SecondaryMenu build() {
			return new SecondaryMenu(this);
		}
	}
}
