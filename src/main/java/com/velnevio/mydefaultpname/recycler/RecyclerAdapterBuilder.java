package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.HOPA.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a {@link RecyclerViewAdapter}: the rows, the row layout, and a binder for each part of
 * the row (title row_title, subtitle row_subtitle, header row_header, image row_image, actions
 * row_action, logo row_logo, time row_time).
 *
 * @param <T> the row type
 */
public class RecyclerAdapterBuilder<T> {

	private List<T> items;
	private int layout;
	private AdapterView.OnItemClickListener listener;
	/**
	 * Keyed by view id, so setting a part twice keeps the last binder. The LinkedHashMap keeps the
	 * order in which each part was first set, and binders run in that order.
	 */
	private final Map<Integer, RecyclerBinder<T, ? extends View>> binders = new LinkedHashMap<>();
	private RecyclerView.ItemDecoration itemDecoration;
	private RecyclerView.ItemAnimator itemAnimator;

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setRowBinder(RecyclerBinder<T, ? extends View> binder) {
		// The row binder fills the title view, row_title.
		binders.put(R.id.row_title, binder);
	}

	public void setSubtitleBinder(RecyclerBinder<T, ? extends View> binder) {
		binders.put(R.id.row_subtitle, binder);
	}

	public void setHeaderBinder(RecyclerBinder<T, ? extends View> binder) {
		binders.put(R.id.row_header, binder);
	}

	public void setImageBinder(RecyclerBinder<T, ? extends View> binder) {
		binders.put(R.id.row_image, binder);
	}

	public void setActionBinder(RecyclerBinder<T, ? extends View> binder) {
		binders.put(R.id.row_action, binder);
	}

	public void setLogoBinder(RecyclerBinder<T, ? extends View> binder) {
		binders.put(R.id.row_logo, binder);
	}

	public void setTimeBinder(RecyclerBinder<T, ? extends View> binder) {
		binders.put(R.id.row_time, binder);
	}

	/** Spacing the list gets while it shows the adapter. */
	public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		this.itemDecoration = itemDecoration;
	}

	/** How the list animates its rows while it shows the adapter. */
	public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
		this.itemAnimator = itemAnimator;
	}

	/**
	 * The adapter copies the binder map, so setters called after build don't change it. The item
	 * list is passed on, not copied.
	 */
	public RecyclerViewAdapter<T> build(Context context) {
		return new RecyclerViewAdapter<>(items, layout, binders, listener, itemDecoration, itemAnimator);
	}
}
