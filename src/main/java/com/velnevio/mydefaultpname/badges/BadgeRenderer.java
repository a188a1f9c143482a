package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnevio.mydefaultpname.images.ImageLoader;

/**
 * Shows a presentation's badges (a JSON array of badge image addresses) as images in the grid; the
 * grid is hidden when there are none or the JSON cannot be read.
 */
public class BadgeRenderer {

	private final Context context;
	private final Gson gson;
	private final GridLayout grid;
	private final ImageLoader imageLoader;
	private String badges;

	public BadgeRenderer(Context context, Gson gson, GridLayout grid, ImageLoader imageLoader) {
		this.context = context;
		this.gson = gson;
		this.grid = grid;
		this.imageLoader = imageLoader;
	}

	public BadgeRenderer withBadges(String badges) {
		this.badges = badges;
		return this;
	}

	public void render() {
		// Cleared first so rendering again does not stack the old badges.
		grid.removeAllViews();
		String[] images = null;
		try {
			// No badges set (null) means no grid.
			images = badges == null ? null : gson.fromJson(badges, String[].class);
		} catch (JsonSyntaxException e) {
			images = null;
		}
		if (images == null || images.length == 0) {
			grid.setVisibility(View.GONE);
			return;
		}
		grid.setVisibility(View.VISIBLE);
		// One image view per address, in array order, with the grid's default layout.
		for (String image : images) {
			ImageView badge = new ImageView(context);
			grid.addView(badge);
			imageLoader.displayImage(badge, image);
		}
	}
}
