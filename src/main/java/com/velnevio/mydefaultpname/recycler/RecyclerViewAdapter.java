package com.velnevio.mydefaultpname.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a recycler list: each row is the layout given, and each binder fills the view of the
 * row layout with its id (a layout without that view skips the binder). A tap on a row goes to the
 * item-click listener with the row's position.
 *
 * @param <T> the row type
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.RowHolder> {

	private final List<T> items;
	private final int layout;
	private final Map<Integer, RecyclerBinder<T, ? extends View>> binders;
	private final AdapterView.OnItemClickListener listener;
	private final RecyclerView.ItemDecoration itemDecoration;
	private final RecyclerView.ItemAnimator itemAnimator;

	RecyclerViewAdapter(List<T> items, int layout, Map<Integer, RecyclerBinder<T, ? extends View>> binders,
			AdapterView.OnItemClickListener listener, RecyclerView.ItemDecoration itemDecoration,
			RecyclerView.ItemAnimator itemAnimator) {
		// A null list becomes empty. A given list is held as is, so the caller's later changes
		// reach the adapter.
		this.items = items == null ? new ArrayList<T>() : items;
		this.layout = layout;
		// Copied, so the builder's later setters leave this adapter unchanged.
		this.binders = new LinkedHashMap<>(binders);
		this.listener = listener;
		this.itemDecoration = itemDecoration;
		this.itemAnimator = itemAnimator;
	}

	/** The list takes the builder's decoration and animator while it shows this adapter. */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		if (itemDecoration != null) {
			recyclerView.addItemDecoration(itemDecoration);
		}
		if (itemAnimator != null) {
			recyclerView.setItemAnimator(itemAnimator);
		}
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		// Only the decoration is removed on detach; the animator stays set on the list.
		if (itemDecoration != null) {
			recyclerView.removeItemDecoration(itemDecoration);
		}
	}

	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void onBindViewHolder(final RowHolder holder, int position) {
		T item = items.get(position);
		List<RecyclerBinder> used = new ArrayList<>();
		List<View> views = new ArrayList<>();
		for (Map.Entry<Integer, RecyclerBinder<T, ? extends View>> entry : binders.entrySet()) {
			// A binder whose id isn't in the layout is skipped, and its bound() is not called.
			View view = holder.itemView.findViewById(entry.getKey());
			if (view != null) {
				((RecyclerBinder) entry.getValue()).bindView(item, view, position);
				used.add(entry.getValue());
				views.add(view);
			}
		}
		// bound() runs only after every binder of the row has bound, in the same order, so a
		// binder can rely on views the others filled.
		for (int i = 0; i < used.size(); i++) {
			used.get(i).bound(views.get(i));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time, not at bind, since rows can move. NO_POSITION
				// means the row has no place in the adapter, so the tap is dropped.
				int at = holder.getBindingAdapterPosition();
				if (listener != null && at != RecyclerView.NO_POSITION) {
					listener.onItemClick(null, v, at, getItemId(at));
				}
			}
		});
	}

	public static class RowHolder extends RecyclerView.ViewHolder {
		RowHolder(View itemView) {
			super(itemView);
		}
	}
}
