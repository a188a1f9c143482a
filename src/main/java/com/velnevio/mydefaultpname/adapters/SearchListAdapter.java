/*
 * getView fills each row of the presentation search. header(position) decides the day header, and
 * the title comes from the session or presentation formatter, depending on whether the row has an
 * id. The subtitle joins time and room, and the bookmark icon shows on presentation rows only. The
 * display switches are fixed at construction. Subclasses regroup the rows by overriding header. A
 * null list becomes an empty one, so the adapter then starts with no rows.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the presentation search: the title (a session row's session number and name, a
 * presentation's number and title), a line of date, time and room as the screen asks, the
 * bookmark icon, and a header above the first row of each day when date headers are on.
 */
public class SearchListAdapter extends ArrayAdapter<Presentation> {

	protected final int layout;
	protected final ImageLoader imageLoader;
	protected final boolean dateHeaders;
	/**
	 * times and locations each add a part to the subtitle line, and icons allows the bookmark icon
	 * on presentation rows.
	 */
	protected final boolean times;
	protected final boolean locations;
	protected final boolean icons;
	protected final PresentationNumberFormatter numberFormatter;
	protected final SessionNumberFormatter sessionFormatter;
	/**
	 * May be null, in which case the icon loads through the two-argument displayImage.
	 */
	protected final ImageOptions imageOptions;

	public SearchListAdapter(Context context, int layout, PresentationList presentations, PresentationDao dao,
			ImageLoader imageLoader, boolean dateHeaders, boolean times, boolean locations, boolean icons,
			PresentationNumberFormatter numberFormatter, Conference conference, ImageOptions imageOptions,
			SessionNumberFormatter sessionFormatter) {
		// Handing super an empty list for null lets getCount and getItem work with no rows.
		super(context, layout, presentations == null ? new ArrayList<Presentation>() : presentations);
		this.layout = layout;
		this.imageLoader = imageLoader;
		this.dateHeaders = dateHeaders;
		this.times = times;
		this.locations = locations;
		this.icons = icons;
		this.numberFormatter = numberFormatter;
		this.sessionFormatter = sessionFormatter;
		this.imageOptions = imageOptions;
	}

	/** The header above this row, or null when it continues the group of the row before it. */
	protected String header(int position) {
		if (!dateHeaders) {
			return null;
		}
		String date = getItem(position).getPresentationData().getDate();
		// Each row is compared only with the row directly above, so the list must be sorted by
		// date to get one header per day. For example, dates A, A, B give headers on rows 0 and 2.
		// Row 0 gets a header whenever its date is set.
		String before = position == 0 ? null : getItem(position - 1).getPresentationData().getDate();
		// An empty or null date never heads a group.
		return TextUtils.isEmpty(date) || date.equals(before) ? null : date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old state, so every view below is set on each call, including
		// hiding the header, subtitle and icon.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		Presentation presentation = getItem(position);
		PresentationData data = presentation.getPresentationData();

		TextView header = row.findViewById(R.id.row_header);
		String headerText = header(position);
		header.setVisibility(headerText == null ? View.GONE : View.VISIBLE);
		header.setText(headerText);

		String title;
		// A row without an id is drawn as a session row and numbered by the session formatter.
		// Presentation rows get a number prefix: a formatted "P12" and the title "Intro" give "P12
		// Intro", and an empty number leaves the bare title.
		if (presentation.getId() == null) {
			title = sessionFormatter.format(data.getNumber(), presentation.getTitle());
		} else {
			String number = numberFormatter.format(data.getNumber());
			title = TextUtils.isEmpty(number) ? presentation.getTitle() : number + " " + presentation.getTitle();
		}
		((TextView) row.findViewById(R.id.row_title)).setText(title);

		List<String> details = new ArrayList<>();
		// An end time without a start time is dropped. Start 9:00 and end 10:00 give "9:00 -
		// 10:00", and with room "Hall B" the subtitle reads "9:00 - 10:00 | Hall B".
		if (times && !TextUtils.isEmpty(presentation.getStartTime())) {
			details.add(TextUtils.isEmpty(presentation.getEndTime()) ? presentation.getStartTime()
					: presentation.getStartTime() + " - " + presentation.getEndTime());
		}
		if (locations && !TextUtils.isEmpty(data.getRoom())) {
			details.add(data.getRoom());
		}
		TextView subtitle = row.findViewById(R.id.row_subtitle);
		subtitle.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
		subtitle.setText(TextUtils.join(" | ", details));

		ImageView icon = row.findViewById(R.id.row_action);
		// Session rows never get the icon, whatever icons says. Both the activated state and the
		// drawable follow isBookmarked.
		if (icons && presentation.getId() != null) {
			icon.setVisibility(View.VISIBLE);
			icon.setActivated(presentation.isBookmarked());
			String image = "drawable://" + (presentation.isBookmarked() ? R.drawable.item_bookmarked : R.drawable.item_not_bookmarked);
			if (imageOptions == null) {
				imageLoader.displayImage(icon, image);
			} else {
				imageLoader.displayImage(icon, image, imageOptions);
			}
		} else {
			icon.setVisibility(View.GONE);
		}
		return row;
	}
}
