package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.widget.ImageView;

/** The image binder of lists that show no images: the row's image view takes no space. */
public class NoImageBinder<T> implements RecyclerBinder<T, ImageView> {

	@Override
	public void bindView(T item, ImageView view, int position) {
		// Clearing the drawable keeps a recycled row's old image from lingering.
		view.setImageDrawable(null);
		view.setVisibility(View.GONE);
	}
}
