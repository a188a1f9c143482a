package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.HOPA.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the list screens: it shows the list layout (banner, filter footer, search header with
 * the bookmark toggle, results list), runs the query hook filterResults on the first start and
 * whenever the search text or the bookmark toggle changes, and hands the results to showResults,
 * which sets the screen's adapter. The feature hooks say which parts of the layout a screen shows.
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** Only bookmarked rows are asked for (the bookmark toggle is on). */
	protected boolean bookmarkedOnly;
	/** The footer's date filters, key to label. */
	protected Map<String, String> filterDates = new LinkedHashMap<String, String>();
	/** The text the last query ran with. */
	protected CharSequence searchText = "";
	protected ListAdapter currentAdapter;

	private ListView resultsList;
	private TextView searchBox;
	private View headerLayout;
	private View bookmarkToggle;
	private boolean resettingSearch;
	private boolean queried;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature hooks run here, inside the base onCreate and before a subclass's own
		// onCreate code, so they must not rely on fields that code sets.
		setContentView(isSessionProfileLayout() ? R.layout.base_list_session_profile : R.layout.base_list);
		resultsList = findViewById(R.id.results_list);
		resultsList.setOnItemClickListener(this);
		resultsList.setTextFilterEnabled(isTextFilterEnabled());
		// A side index needs fast scroll, so it turns fast scroll on too.
		resultsList.setFastScrollEnabled(hasFastScroll() || hasSideIndex());
		resultsList.setFastScrollAlwaysVisible(hasSideIndex());
		setSelectableRows(isSelectableList());
		headerLayout = findViewById(R.id.list_header);
		searchBox = findViewById(R.id.search_box);
		searchBox.addTextChangedListener(new SearchTextWatcher() {
			@Override
			protected void onSearchText(String text) {
				// Text set by resetSearch runs no query.
				if (!resettingSearch) {
					applyFilter(text);
				}
			}
		});
		bookmarkToggle = findViewById(R.id.bookmark_filter);
		bookmarkToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle re-queries from the top rather than keeping the position.
				bookmarkedOnly = !bookmarkedOnly;
				v.setActivated(bookmarkedOnly);
				refresh(false);
			}
		});
		if (hasBookmarks()) {
			showBookmarkToggle();
		}
		updateSearchLayout();
	}

	/**
	 * The list is queried on each resume: the first time after the action-bar hook (which may set the
	 * row layout), later again in place, so rows changed on other screens show on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!queried) {
			queried = true;
			// onStart, and with it the action-bar hook, has already run by the first resume.
			CharSequence title = getActionBarTitle();
			if (title != null) {
				setTitleText(title.toString());
			}
			applyFilter(searchText);
		} else {
			refresh(true);
		}
	}

	/** The query hook: the rows for the search text (and the screen's own filters). */
	public abstract List filterResults(CharSequence filter);

	/** The results hook: shows the rows of the last query, usually through setResultsAdapter. */
	public abstract void showResults(List results);

	/** Runs the query with this text and shows its rows. */
	public void applyFilter(CharSequence filter) {
		// Null counts as an empty search.
		searchText = filter == null ? "" : filter;
		showResults(filterResults(searchText));
	}

	/** Runs the last query again; keepPosition keeps the list scrolled where it was. */
	public void refresh(boolean keepPosition) {
		// Read before the query replaces the adapter.
		int position = resultsList.getFirstVisiblePosition();
		applyFilter(searchText);
		// Restored only while that row still exists: at row 40 with 30 new rows, the list is left
		// as the new adapter put it.
		if (keepPosition && currentAdapter != null && position < currentAdapter.getCount()) {
			resultsList.setSelection(position);
		}
	}

	/** Empties the search box without running a query (the caller runs the next one). */
	public void resetSearch() {
		resettingSearch = true;
		// setText runs the text watcher at once; the flag makes it skip the query.
		searchBox.setText("");
		resettingSearch = false;
		// The next refresh runs with no search text.
		searchText = "";
	}

	public void setResultsAdapter(ListAdapter adapter) {
		currentAdapter = adapter;
		resultsList.setAdapter(adapter);
	}

	public void setSelectableRows(boolean selectable) {
		resultsList.setChoiceMode(selectable ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_NONE);
	}

	public void setFastScroll(boolean enabled) {
		resultsList.setFastScrollEnabled(enabled);
	}

	public void showBookmarkToggle() {
		bookmarkToggle.setVisibility(View.VISIBLE);
	}

	/** Hides the toggle and shows every row again. */
	public void hideBookmarkToggle() {
		bookmarkToggle.setVisibility(View.GONE);
		// Also clears the filter, since a hidden toggle could no longer turn it off; no query runs
		// here.
		bookmarkedOnly = false;
		bookmarkToggle.setActivated(false);
	}

	/** Shows or hides the header, search box and filter footer as the feature hooks say. */
	public void updateSearchLayout() {
		headerLayout.setVisibility(showsHeader() ? View.VISIBLE : View.GONE);
		findViewById(R.id.default_search_layout).setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
		findViewById(R.id.filter_footer).setVisibility(isFilterEnabled() ? View.VISIBLE : View.GONE);
	}

	public ListView getResultsListView() {
		return resultsList;
	}

	public View getHeaderLayout() {
		return headerLayout;
	}

	public TextView getSearchBox() {
		return searchBox;
	}

	/** The title shown in the action bar; null leaves the action-bar hook's title. */
	protected CharSequence getActionBarTitle() {
		return null;
	}

	public boolean isSearchEnabled() {
		return true;
	}

	public boolean isFilterEnabled() {
		return false;
	}

	public boolean showsHeader() {
		return true;
	}

	public boolean isTextFilterEnabled() {
		return false;
	}

	protected boolean isSelectableList() {
		return false;
	}

	public boolean hasFastScroll() {
		return false;
	}

	public boolean hasSideIndex() {
		return false;
	}

	public boolean hasBookmarks() {
		return false;
	}

	public boolean isSessionProfileLayout() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
