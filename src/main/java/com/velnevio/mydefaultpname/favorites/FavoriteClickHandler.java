/*
 * Handles a click on a bookmark icon by toggling the presentation held in the view's tag. It then
 * updates the icon's image and its spoken description to the new state.
 */
package com.velnevio.mydefaultpname.favorites;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.PresentationBookmarker;
import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * A tap on a row's bookmark icon: the row (the icon's tag) is toggled through the bookmarker and
 * the icon shows the new state.
 */
public class FavoriteClickHandler implements View.OnClickListener {

	private final PresentationBookmarker bookmarker;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	private final Context context;

	public FavoriteClickHandler(PresentationBookmarker bookmarker, ImageLoader imageLoader, ImageOptions imageOptions,
			Context context) {
		this.bookmarker = bookmarker;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		PresentationData data = (PresentationData) view.getTag();
		// The tag must be a PresentationData or null; a null tag is ignored, and when toggle
		// returns false the icon is left unchanged.
		if (data != null && bookmarker.toggle(data)) {
			// The state is read back from the data after the toggle, so the icon shows what
			// isBookmarked now reports.
			boolean bookmarked = data.isBookmarked();
			view.setContentDescription(context.getString(bookmarked ? R.string.item_bookmarked : R.string.item_not_bookmarked));
			imageLoader.displayImage((ImageView) view,
					"drawable://" + (bookmarked ? R.drawable.item_bookmarked : R.drawable.item_not_bookmarked), imageOptions);
		}
	}
}
