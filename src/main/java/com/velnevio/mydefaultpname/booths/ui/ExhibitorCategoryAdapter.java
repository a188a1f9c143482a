/*
 * Shows category names in the exhibitor list, each in the R.id.list_content text view of the given
 * row layout.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.HOPA.R;

import java.util.List;

/** The exhibitor list's category rows: one category name a row (R.id.list_content). */
public class ExhibitorCategoryAdapter extends ArrayAdapter<String> {

	private final boolean clickable;

	/**
	 * items must hold strings. When clickable is false, every row is disabled, so taps on
	 * categories do nothing.
	 */
	@SuppressWarnings("unchecked")
	public ExhibitorCategoryAdapter(Context context, int layout, List items, boolean clickable) {
		super(context, layout, R.id.list_content, (List<String>) items);
		this.clickable = clickable;
	}

	@Override
	public boolean isEnabled(int position) {
		return clickable;
	}
}
