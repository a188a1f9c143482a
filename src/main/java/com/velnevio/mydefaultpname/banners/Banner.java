package com.velnevio.mydefaultpname.banners;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;

import java.io.File;

/**
 * A screen's banner: the event's banner image for the screen's section, shown in the screen's
 * banner holder; without an image for that section the holder takes no space.
 */
public class Banner {

	private final String key;
	private final File image;
	private final ImageLoader imageLoader;
	private final ViewGroup holder;

	Banner(String key, File image, ImageLoader imageLoader, ViewGroup holder) {
		this.key = key;
		this.image = image;
		this.imageLoader = imageLoader;
		this.holder = holder;
	}

	public String getKey() {
		return key;
	}

	/** Puts the banner into its holder, or hides the holder when the section has no banner image. */
	public void show() {
		// A layout without a banner holder shows nothing and changes nothing.
		if (holder == null) {
			return;
		}
		// Cleared first so showing twice does not stack images.
		holder.removeAllViews();
		if (image == null || !image.exists()) {
			holder.setVisibility(View.GONE);
			return;
		}
		ImageView view = new ImageView(holder.getContext());
		// With the wrap-content height this keeps the image's aspect ratio at full width.
		view.setAdjustViewBounds(true);
		view.setContentDescription(key);
		holder.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		holder.setVisibility(View.VISIBLE);
		imageLoader.displayImage(view, Uri.fromFile(image).toString());
	}
}
