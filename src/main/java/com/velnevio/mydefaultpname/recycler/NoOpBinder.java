package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/** A row part the list does not show: its view takes no space. */
public class NoOpBinder<T, V extends View> implements RecyclerBinder<T, V> {

	@Override
	public void bindView(T item, V view, int position) {
		// Nothing else of the view is touched; its old content stays, hidden.
		view.setVisibility(View.GONE);
	}
}
