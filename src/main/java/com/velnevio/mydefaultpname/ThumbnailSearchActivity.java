/*
 * Lists the current event's presentations that have at least one slide. filterResults queries by
 * client, event and schedule code "P", ordered by the title-sorting column ignoring case.
 * showResults then binds each presentation's title and a slide-count line into the recycler.
 */
package com.velnevio.mydefaultpname;

import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Presentation Thumbnails" (the presentations menu): the event's presentations that have slides,
 * in title order, each with its slide count; the search text narrows them.
 */
public class ThumbnailSearchActivity extends BaseRecyclerActivity<PresentationData> {

	static final String TITLE = "Presentation Thumbnails";

	@Override
	protected void setupActionBar() {
		actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
		actionBarTitle.setTitle(TITLE);
		setBanner(new BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder()).build("Presentations"));
	}

	@Override
	public List<PresentationData> filterResults(CharSequence filter) {
		// These conditions narrow the query to this client's event and to schedule code P. The
		// search text goes to the query separately.
		Map<String, String> where = new HashMap<>();
		where.put("appClientID", getConference().getClientId());
		where.put("appEventID", getConference().getEventId());
		where.put("scheduleCode", "P");
		List<PresentationData> withSlides = new ArrayList<>();
		// On a database error, the error is shown and whatever was gathered before it is returned,
		// which may be nothing.
		try {
			for (Presentation presentation : new PresentationDao(this, getConference())
					.find("PresentationTitleSorting COLLATE NOCASE", filter, where)) {
				// A presentation whose slide count is missing, zero or unreadable is left out.
				if (slideCount(presentation.getPresentationData()) > 0) {
					withSlides.add(presentation.getPresentationData());
				}
			}
		} catch (SQLException e) {
			showDatabaseError();
		}
		return withSlides;
	}

	/**
	 * The count is stored as text: "12" or " 12 " gives 12, while null or "12a" gives 0.
	 */
	private static int slideCount(PresentationData data) {
		try {
			return data.getSlideCount() == null ? 0 : Integer.parseInt(data.getSlideCount().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void showResults(List<PresentationData> results) {
		RecyclerAdapterBuilder<PresentationData> builder = new RecyclerAdapterBuilder<>();
		builder.setItems(results);
		builder.setLayout(R.layout.thumbnail_search_row);
		builder.setRowBinder((RecyclerBinder<PresentationData, TextView>) (item, view, position) -> view.setText(item.getTitle()));
		// The count is passed twice, once to choose the plural form and once as the format
		// argument. So a count of 1 picks the singular text and 3 picks the plural.
		builder.setSubtitleBinder((RecyclerBinder<PresentationData, TextView>) (item, view, position) ->
				view.setText(getResources().getQuantityString(R.plurals.thumbnail_slide_count, slideCount(item), slideCount(item))));
		getRecyclerView().setAdapter(builder.build(this));
	}
}
