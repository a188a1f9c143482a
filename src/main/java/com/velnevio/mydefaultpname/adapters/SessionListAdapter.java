/*
 * Keeps SearchListAdapter's rows but swaps the header rule. header compares each row's group key
 * with the row above it, and the key depends on sortMode. The dateHeaders switch still gates all
 * headers. Rows must already be sorted by the same key for each group to get a single header.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;

/**
 * The presentation search rows grouped by the sort mode: 1 under day headers, 3 under start
 * times, 2 under the titles' first letters; any other mode without headers.
 */
public class SessionListAdapter extends SearchListAdapter {

	private final int sortMode;

	public SessionListAdapter(Context context, PresentationList presentations, PresentationDao dao, ImageLoader imageLoader,
			boolean dateHeaders, boolean times, int sortMode, boolean locations, boolean icons,
			PresentationNumberFormatter numberFormatter, Conference conference, SessionNumberFormatter sessionFormatter) {
		// Fixed to the presentation_search_list layout with null image options, so icons load
		// through the two-argument displayImage.
		super(context, R.layout.presentation_search_list, presentations, dao, imageLoader, dateHeaders, times, locations, icons,
				numberFormatter, conference, null, sessionFormatter);
		this.sortMode = sortMode;
	}

	private String group(Presentation presentation) {
		switch (sortMode) {
			case 1:
				return presentation.getPresentationData().getDate();
			case 3:
				return presentation.getStartTime();
			case 2:
				// The key is the title's first character upper-cased, so "apple" and "Avocado"
				// share "A". An empty title gives an empty key, which shows no header.
				return presentation.getTitle().isEmpty() ? "" : presentation.getTitle().substring(0, 1).toUpperCase();
			default:
				return null;
		}
	}

	@Override
	protected String header(int position) {
		if (!dateHeaders) {
			return null;
		}
		String group = group(getItem(position));
		String before = position == 0 ? null : group(getItem(position - 1));
		return TextUtils.isEmpty(group) || group.equals(before) ? null : group;
	}
}
