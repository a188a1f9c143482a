/*
 * Shows a poster row's thumbnail from the image file on disk for the account's current event and
 * this binder's size code; a row without that file hides the view.
 */
package com.velnevio.mydefaultpname.posters;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

import java.io.File;

/**
 * The poster row's thumbnail: the poster's downloaded image in the thumbnail size code; a poster
 * without one shows no image.
 */
public class PosterImageBinder implements RecyclerBinder<PosterData, ImageView> {

	private final String sizeCode;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;

	public PosterImageBinder(String sizeCode, ImageLoader imageLoader, ImageOptions imageOptions) {
		this.sizeCode = sizeCode;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
	}

	@Override
	public void bindView(PosterData poster, ImageView view, int position) {
		// A recycled view may still have a load pending for an earlier poster, so it is cancelled
		// before this row is bound.
		imageLoader.cancelDisplay(view);
		// For example, event 42 and size code "t" give posters/42/<posterID>_t.jpg under the app's
		// files folder.
		File image = poster.imageFile(EventScribeApplication.getAccountDetails().getAppEventID(), sizeCode);
		if (image.exists()) {
			view.setVisibility(View.VISIBLE);
			imageLoader.displayImage(view, Uri.fromFile(image).toString(), imageOptions);
		} else {
			view.setImageDrawable(null);
			view.setVisibility(View.GONE);
		}
	}
}
