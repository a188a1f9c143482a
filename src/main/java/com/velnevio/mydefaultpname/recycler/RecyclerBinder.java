package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/**
 * Binds one part of a recycler row (a view of the row layout) to the row's item.
 *
 * @param <T> the row type
 * @param <V> the view type of the part it binds
 */
public interface RecyclerBinder<T, V extends View> {

	/** Shows the item in the view of the row at this position. */
	void bindView(T item, V view, int position);

	/** Runs after every binder of the row has bound it; nothing by default. */
	default void bound(V view) {
	}
}
