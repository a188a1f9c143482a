package com.velnevio.mydefaultpname.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

/**
 * The bookmark action of a row: its icon shows whether the row's item is bookmarked, and a tap
 * toggles the bookmark through the handler and shows the new state.
 *
 * @param <T> the row type
 */
public class ItemActionBinder<T> implements RecyclerBinder<T, ImageView> {

	/** Reads and toggles an item's bookmark. */
	public interface Handler<T> {
		boolean isBookmarked(T item);

		void toggle(T item);
	}

	private final Handler<T> handler;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	private final Context context;

	public ItemActionBinder(Handler<T> handler, ImageLoader imageLoader, ImageOptions imageOptions, Context context) {
		this.handler = handler;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.context = context;
	}

	@Override
	public void bindView(final T item, final ImageView view, final int position) {
		// Read once per bind, so the activated state, content description and icon all agree.
		boolean bookmarked = handler.isBookmarked(item);
		// Set on every bind, so a view hidden earlier is shown again.
		view.setVisibility(View.VISIBLE);
		view.setActivated(bookmarked);
		view.setContentDescription(context.getString(bookmarked ? R.string.item_bookmarked : R.string.item_not_bookmarked));
		imageLoader.displayImage(view, "drawable://" + (bookmarked ? R.drawable.item_bookmarked : R.drawable.item_not_bookmarked),
				imageOptions);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles, then binds the same view again so it reads the new state back from the
				// handler.
				handler.toggle(item);
				bindView(item, view, position);
			}
		});
	}
}
