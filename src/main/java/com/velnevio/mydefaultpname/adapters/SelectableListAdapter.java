package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.velnevio.HOPA.R;

import java.util.List;

/**
 * Text rows (in the row layout's list_content) that show whether the list has them checked, for the
 * lists whose rows can be selected (choice mode multiple).
 */
public class SelectableListAdapter extends ArrayAdapter<String> {

	public SelectableListAdapter(Context context, int rowLayout, List<String> items) {
		// Each row layout must hold a TextView with id list_content for the text.
		super(context, rowLayout, R.id.list_content, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// Set on every call so a reused row loses an old checked look. Outside an AbsListView a
		// row is never activated.
		row.setActivated(parent instanceof AbsListView && ((AbsListView) parent).isItemChecked(position));
		return row;
	}
}
