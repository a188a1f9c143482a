/*
 * Binds the list thumbnail to a slide file on disk rather than a network address: it builds the
 * expected path, hides the view when no such file exists, and otherwise passes the file's URI to
 * the ImageLoader with the given options.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

import java.io.File;

/**
 * The row's thumbnail: the presentation's first downloaded slide (slides/event/id/1.jpg in the
 * app's files); rows without one show none.
 */
public class PresentationThumbnailBinder implements RecyclerBinder<PresentationData, ImageView> {

	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;

	public PresentationThumbnailBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
	}

	@Override
	public void bindView(PresentationData item, ImageView view, int position) {
		File slide = new File(EventScribeApplication.getAppContext().getFilesDir(),
				"slides/" + item.getAppEventID() + "/" + item.getId() + "/1.jpg");
		// The drawable is cleared as well as hidden so a reused view shows no earlier image; a
		// null id would otherwise build a path containing "null".
		if (item.getId() == null || !slide.isFile()) {
			view.setImageDrawable(null);
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		imageLoader.displayImage(view, slide.toURI().toString(), imageOptions);
	}
}
