/*
 * Scrolls the activity's glance view to the first time slot whose day label starts with the title
 * of the tapped list row.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GlanceItemClickListener implements AdapterView.OnItemClickListener {
	final GlanceActivity activity;
	final List<String> titles;

	GlanceItemClickListener(GlanceActivity activity, List<String> titles) {
		this.activity = activity;
		this.titles = titles;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The position indexes titles directly, so the list must match the adapter's order and
		// size.
		final String title = titles.get(position);
		activity.glanceView.scrollToLabel(title);
	}

}
