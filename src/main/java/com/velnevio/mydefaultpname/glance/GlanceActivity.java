package com.velnevio.mydefaultpname.glance;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "at a glance" screen: the event's presentations as boxes in their rooms' rows over the hours
 * of each day, a list of the days that scrolls the grid to a day, and on opening the grid scrolled
 * to the current hour.
 */
public class GlanceActivity extends BaseActivity {
	GlanceView glanceView;
	final SlotCalculator slotCalculator = new SlotCalculator();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glance);
		glanceView = findViewById(R.id.glance_view);
		glanceView.setTapListener(new EventTapListener(this));

		List<CalendarEvent> events = new ArrayList<CalendarEvent>();
		List<String> days = new ArrayList<String>();
		// Roomless presentations have no row and are left out; ordering by start keeps the day
		// list chronological.
		QueryParams params = new QueryParams().where("appEventID", getConference().getEventId()).whereNot("room", "")
				.orderBy("presentationTimeStartUNIX");
		for (PresentationData presentation : new PresentationDao(getApplicationContext(), getConference()).query(params)) {
			long start = seconds(presentation.getStartUNIX());
			long end = seconds(presentation.getEndUNIX());
			// Missing, unreadable or non-positive starts, and ends not after the start, are
			// skipped, since such a box would have no width.
			if (start <= 0 || end <= start) {
				continue;
			}
			// Times are stored in seconds and the grid takes milliseconds, e.g. 1700000000 s
			// becomes 1700000000000 ms. A missing track background gives 0, the view's default.
			CalendarEvent event = new CalendarEvent(presentation.getSessionID(), presentation.getRoom(), presentation.getTitle(), start * 1000, end * 1000,
					StringUtils.parseColor(presentation.getTrackBG(), 0), StringUtils.parseColor(presentation.getTrackFG(), Color.BLACK),
					presentation.isBookmarked());
			events.add(event);
			// Days are added on first sight; with events sorted by start, this keeps them in date
			// order.
			if (!days.contains(event.getSpanKey())) {
				days.add(event.getSpanKey());
			}
		}
		glanceView.setEvents(events, Collections.<String>emptyList(), false);

		ListView dayList = findViewById(R.id.glance_days);
		dayList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days));
		dayList.setOnItemClickListener(new GlanceItemClickListener(this, days));
		new Thread(new GlanceRefreshTask(this)).start();
	}

	/** A UNIX time in seconds; 0 when missing or unreadable. */
	private static long seconds(String unix) {
		try {
			// Null input throws NullPointerException, a RuntimeException, so it also yields 0.
			return Long.parseLong(unix.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
