package com.velnevio.mydefaultpname.menu.secondary;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bookmarks.BookmarkListener;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sharing.Shareable;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * The actions of a secondary menu (a presentation's, a booth's, a person's), by button tag: "3"
 * toggles the bookmark (not for a presentation bookmarked outside the app or blocked), "share"
 * sends the item as text, a tag given an action runs it, and any other tag goes to the listener.
 */
public class SecondaryMenu {

	/**
	 * The bookmark button's tag is the text "3"; MenuBuilder matches it to draw the bookmark
	 * state.
	 */
	public static final String TAG_BOOKMARK = "3";
	public static final String TAG_SHARE = "share";
	public static final String TAG_BOOTH = "booth";
	public static final String TAG_CONTACT = "contact";
	public static final String TAG_FACEBOOK = "facebook";
	public static final String TAG_LINKEDIN = "linkedin";

	private final Builder builder;

	private SecondaryMenu(Builder builder) {
		this.builder = builder;
	}

	public boolean isBookmarked() {
		// No bookmark listener reads as not bookmarked.
		return builder.bookmarkListener != null && builder.bookmarkListener.isBookmarked();
	}

	/** Runs the action of the button with this tag. */
	public void onItemSelected(String tag) {
		// The built-in bookmark and share actions come before a set action of the same tag;
		// without their listener or shareable the tag falls through to the set actions and then
		// the listener.
		if (TAG_BOOKMARK.equals(tag) && builder.bookmarkListener != null) {
			// A favourite set outside the app or blocked can't be toggled here; the tap does
			// nothing.
			if (!builder.bookmarkListener.isExternalFav() && !builder.bookmarkListener.isBlockFav()) {
				builder.bookmarkListener.toggle();
			}
		} else if (TAG_SHARE.equals(tag) && builder.shareable != null) {
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, builder.shareable.getSubject())
					.putExtra(Intent.EXTRA_TEXT, builder.shareable.getText());
			// The chooser asks for the app each time, titled with the subject.
			builder.context.startActivity(Intent.createChooser(share, builder.shareable.getSubject()));
		} else if (builder.actions.containsKey(tag)) {
			// A set action takes the tag before the listener is asked.
			builder.actions.get(tag).run();
		} else if (builder.listener != null) {
			builder.listener.onMenuItemSelected(tag);
		} else {
			// A tag nothing handles is only logged.
			Timber.d("secondary menu: no action for %s", tag);
		}
	}

	public static class Builder {
		private final Context context;
		private BookmarkListener bookmarkListener;
		private Presentation presentation;
		private Conference conference;
		private AccountDetails eventInfo;
		private Shareable shareable;
		private SettingsInfo appSettings;
		private MenuListener listener;
		/**
		 * One action per tag; setting a tag again replaces its action.
		 */
		private final Map<String, Runnable> actions = new HashMap<>();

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

		/** The action of the button with this tag. */
		public Builder action(String tag, Runnable action) {
			actions.put(tag, action);
			return this;
		}

		/** Told of the buttons the menu has no action for. */
		public Builder listener(MenuListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder shareable(Shareable shareable) {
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
