package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.recycler.SectionHeader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base of the recycler screens: it shows the screen's layout (getLayoutId, with the search box,
 * the filter footer, the recycler and its side index), binds the screen's @BindView fields, runs
 * the query hook filterResults on the first start and on every change of the search text, and
 * hands the rows to showResults. With the side index on, the index lists buildSectionIndex's
 * sections and a touch on one scrolls to its first row.
 *
 * @param <T> the row type
 */
public abstract class BaseRecyclerActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {
	/** Only bookmarked rows are asked for. */
	protected boolean bookmarkedOnly;
	/** The filter footer's entries, key to label. */
	protected Map<String, String> filterEntries = new LinkedHashMap<String, String>();
	/** The text the last query ran with. */
	protected CharSequence searchText = "";

	private RecyclerView recyclerView;
	private LinearLayout sectionIndex;
	private TextView searchBox;
	private boolean indexEnabled;
	private int foregroundColor;
	private int indexForegroundColor;
	private int indexBackgroundColor;
	private boolean queried;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before ButterKnife.bind, because binding looks its views up in
		// the content just set.
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		sectionIndex = findViewById(R.id.section_index);
		searchBox = findViewById(R.id.search_box);
		// Every edit reruns the whole query on the main thread, once per change of the text.
		searchBox.addTextChangedListener(new SearchTextWatcher() {
			@Override
			protected void onSearchText(String text) {
				applyFilter(text);
			}
		});
		// Visibility is read once here, so a later change in isSearchEnabled or isFilterEnabled
		// does not show.
		findViewById(R.id.default_search_layout).setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
		findViewById(R.id.filter_footer).setVisibility(isFilterEnabled() ? View.VISIBLE : View.GONE);
	}

	/** The first query runs on the first start, after the screen's onCreate and action-bar hook. */
	@Override
	protected void onStart() {
		super.onStart();
		// queried keeps a return from the background from querying again. Later queries come only
		// from text changes or direct applyFilter calls.
		if (!queried) {
			queried = true;
			applyFilter(searchText);
		}
	}

	/** The screen's layout; it holds the views of top_filter_recycler_search. */
	protected int getLayoutId() {
		return R.layout.top_filter_recycler_search;
	}

	/** The query hook: the rows for the search text (and the screen's own filters). */
	public abstract List<T> filterResults(CharSequence filter);

	/** The results hook: binds the rows of the last query to the recycler. */
	public abstract void showResults(List<T> results);

	/** The side index's sections for the rows shown last; none by default. */
	protected List<SectionHeader> buildSectionIndex() {
		return Collections.emptyList();
	}

	/** Runs the query with this text, shows its rows and rebuilds the side index. */
	public void applyFilter(CharSequence filter) {
		// A null text becomes "", so filterResults never gets null.
		searchText = filter == null ? "" : filter;
		showResults(filterResults(searchText));
		// Runs after showResults so buildSectionIndex sees the rows just shown.
		updateSectionIndex();
	}

	/** A footer filter changed: the next rows start from the top. */
	public void onFilterChanged() {
		// Only scrolls; the query is not run again here.
		recyclerView.scrollToPosition(0);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	public void setIndexEnabled(boolean enabled) {
		indexEnabled = enabled;
		// Rebuilds now, so the change shows without waiting for the next query.
		updateSectionIndex();
	}

	/** The colour of the search text. */
	public void setForegroundColor(int color) {
		foregroundColor = color;
		searchBox.setTextColor(color);
	}

	public void setIndexColors(int foreground, int background) {
		indexForegroundColor = foreground;
		indexBackgroundColor = background;
		sectionIndex.setBackgroundColor(background);
		updateSectionIndex();
	}

	private void updateSectionIndex() {
		// Old entries go first, since each rebuild adds one view per section.
		sectionIndex.removeAllViews();
		List<SectionHeader> sections = indexEnabled ? buildSectionIndex() : Collections.<SectionHeader>emptyList();
		// Hidden whenever there are no sections, which includes every time the index is off.
		sectionIndex.setVisibility(sections.isEmpty() ? View.GONE : View.VISIBLE);
		for (final SectionHeader section : sections) {
			TextView letter = new TextView(this);
			letter.setText(section.getTitle());
			letter.setGravity(Gravity.CENTER);
			// An index colour of 0 counts as unset and falls back to the search text colour.
			letter.setTextColor(indexForegroundColor != 0 ? indexForegroundColor : foregroundColor);
			letter.setBackgroundColor(indexBackgroundColor);
			letter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
					// With a linear manager the section's first row lands at the top. Plain
					// scrollToPosition only brings it into view.
					if (manager instanceof LinearLayoutManager) {
						((LinearLayoutManager) manager).scrollToPositionWithOffset(section.getPosition(), 0);
					} else {
						recyclerView.scrollToPosition(section.getPosition());
					}
				}
			});
			// Height 0 with weight 1 makes the entries of a vertical index share its height
			// evenly.
			sectionIndex.addView(letter, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	public boolean isSearchEnabled() {
		return true;
	}

	public boolean isFilterEnabled() {
		return false;
	}

	/**
	 * Does nothing by default; screens that handle item clicks override it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
