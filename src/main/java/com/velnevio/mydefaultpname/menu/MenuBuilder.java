/*
 * Turns a list of button tags into a row of tappable icons. The Builder collects the context,
 * views, image loader, menu JSON, tags and a SecondaryMenu.Builder. show() builds the
 * SecondaryMenu, reads the tag-to-image map from the JSON and fills the icon holder. Each tap goes
 * to SecondaryMenu.onItemSelected, and the bookmark icon is redrawn from the menu's state after
 * every tap.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.menu.secondary.SecondaryMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lays out a secondary menu: one icon per button tag in the icon holder (its image from the menu
 * JSON, an object of tag to image address; the bookmark button shows the bookmark state), each
 * running its tag's action when tapped. Without a list of buttons, the JSON's tags are the buttons.
 */
public class MenuBuilder {

	private final Builder builder;

	private MenuBuilder(Builder builder) {
		this.builder = builder;
	}

	@SuppressWarnings("unchecked")
	public void show() {
		// One menu per show call, shared by every icon's listener, so the bookmark state read
		// after a tap comes from the same instance.
		final SecondaryMenu menu = builder.secondaryMenu.build();
		Map<String, String> icons = null;
		try {
			icons = builder.menuJson == null ? null : new Gson().fromJson(builder.menuJson, Map.class);
		} catch (JsonSyntaxException e) {
			icons = null;
		}
		// Missing or malformed JSON both end here as no images, so the listed buttons are still
		// laid out, just blank.
		if (icons == null) {
			icons = Collections.emptyMap();
		}
		builder.container.setVisibility(View.VISIBLE);
		// Cleared first, so calling show again replaces the icons rather than adding to them.
		builder.iconHolder.removeAllViews();
		// An empty button list means every key of the JSON becomes a button; an empty list with no
		// JSON gives no icons.
		for (final String tag : builder.buttons.isEmpty() ? new ArrayList<>(icons.keySet()) : builder.buttons) {
			final ImageView icon = new ImageView(builder.context);
			icon.setTag(tag);
			// Width 0 with weight 1 shares the row equally, e.g. four tags each get a quarter.
			builder.iconHolder.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			if (SecondaryMenu.TAG_BOOKMARK.equals(tag)) {
				showBookmark(icon, menu.isBookmarked());
			} else if (icons.get(tag) != null) {
				builder.imageLoader.displayImage(icon, icons.get(tag));
			}
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menu.onItemSelected(tag);
					// Redrawn after every tap, since for an external or blocked favourite the menu
					// skips the toggle and the state stays as it was.
					if (SecondaryMenu.TAG_BOOKMARK.equals(tag)) {
						showBookmark(icon, menu.isBookmarked());
					}
				}
			});
		}
	}

	private void showBookmark(ImageView icon, boolean bookmarked) {
		icon.setActivated(bookmarked);
		icon.setContentDescription(builder.context.getString(bookmarked ? R.string.item_bookmarked : R.string.item_not_bookmarked));
		builder.imageLoader.displayImage(icon, "drawable://" + (bookmarked ? R.drawable.item_bookmarked : R.drawable.item_not_bookmarked));
	}

	/**
	 * build() keeps this builder itself, so setters called afterwards change what the next show()
	 * lays out.
	 */
	public static class Builder {
		private Context context;
		private ImageLoader imageLoader;
		private Conference conference;
		private String menuJson;
		private ImageView background;
		private RelativeLayout container;
		private LinearLayout iconHolder;
		private SecondaryMenu.Builder secondaryMenu;
		private List<String> buttons = new ArrayList<>();

		public Builder context(Context context) {
			this.context = context;
			return this;
		}

		public Builder imageLoader(ImageLoader imageLoader) {
			this.imageLoader = imageLoader;
			return this;
		}

		public Builder conference(Conference conference) {
			this.conference = conference;
			return this;
		}

		public Builder menuJson(String menuJson) {
			this.menuJson = menuJson;
			return this;
		}

		public Builder background(ImageView background) {
			this.background = background;
			return this;
		}

		public Builder container(RelativeLayout container) {
			this.container = container;
			return this;
		}

		public Builder iconHolder(LinearLayout iconHolder) {
			this.iconHolder = iconHolder;
			return this;
		}

		public Builder secondaryMenu(SecondaryMenu.Builder secondaryMenu) {
			this.secondaryMenu = secondaryMenu;
			return this;
		}

		public Builder buttons(ArrayList<String> buttons) {
			this.buttons = buttons;
			return this;
		}

		public MenuBuilder build() {
			return new MenuBuilder(this);
		}
	}
}
