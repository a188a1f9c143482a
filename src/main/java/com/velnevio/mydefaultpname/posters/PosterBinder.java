package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.actions.ItemActionBinder;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

/**
 * The poster row's bookmark action: a recycled row's pending icon load is stopped first, and a
 * poster without an id (nothing to bookmark) shows no action.
 */
public class PosterBinder implements RecyclerBinder<PosterData, ImageView> {

	private final ImageLoader imageLoader;
	private final ItemActionBinder<PosterData> actionBinder;

	public PosterBinder(ImageLoader imageLoader, ItemActionBinder<PosterData> actionBinder) {
		this.imageLoader = imageLoader;
		this.actionBinder = actionBinder;
	}

	@Override
	public void bindView(PosterData poster, ImageView view, int position) {
		// Cancelled first, so a load started for the recycled view's earlier poster cannot land on
		// this one.
		imageLoader.cancelDisplay(view);
		if (poster.getPosterID() == null) {
			// The listener is cleared so the recycled view keeps no action of an earlier poster.
			view.setOnClickListener(null);
			view.setVisibility(View.GONE);
		} else {
			actionBinder.bindView(poster, view, position);
		}
	}
}
