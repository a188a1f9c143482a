package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.HOPA.R;
/**
 * Base of the recycler fragments with a search bar, injected when attached: it inflates the fragment's layout
 * (getLayoutId: default_search_layout with the filter_text box, and recycler_view), runs the query
 * hook filterResults on every change of the search text and hands its result to showResults. The
 * first search runs when the activity exists if isSearchOnStart, else once the fragment starts
 * (after the subclass's onActivityCreated).
 */
public abstract class DagBaseRecyclerFragment extends DagBaseFragment implements AdapterView.OnItemClickListener {
	protected View defaultSearchLayout;
	protected EditText filterText;
	/** The text of the last search. */
	protected CharSequence searchQuery = "";

	private RecyclerView recyclerView;
	private boolean searched;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		View root = inflater.inflate(getLayoutId(), container, false);
		defaultSearchLayout = root.findViewById(R.id.default_search_layout);
		// The layout must hold default_search_layout, filter_text and recycler_view, or these
		// lookups fail. Visibility is read once here.
		defaultSearchLayout.setVisibility(isSearchBarVisible() ? View.VISIBLE : View.GONE);
		filterText = root.findViewById(R.id.filter_text);
		filterText.addTextChangedListener(new SearchTextWatcher() {
			@Override
			protected void onSearchText(String text) {
				performSearch(text);
			}
		});
		recyclerView = root.findViewById(R.id.recycler_view);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isSearchOnStart()) {
			// Marks the search done, so onStart does not run the same first search again.
			searched = true;
			performSearch(filterText.getText());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs the first search when isSearchOnStart is false. Later starts never repeat it.
		if (!searched) {
			searched = true;
			performSearch(filterText.getText());
		}
	}

	protected int getLayoutId() {
		return R.layout.base_recycler_search;
	}

	/** The query hook: the rows for the search text. */
	public abstract Object filterResults(CharSequence query);

	/** The results hook: binds the query's rows to the recycler. */
	public abstract void showResults(Object results);

	/** Runs the query with this text and shows its result. */
	public void performSearch(CharSequence query) {
		// toString copies the text, so later edits in the box leave searchQuery unchanged. A null
		// query becomes "".
		searchQuery = query == null ? "" : query.toString();
		showResults(filterResults(searchQuery));
	}

	/** Whether the first search runs as soon as the activity exists (before the subclass's own setup). */
	public boolean isSearchOnStart() {
		return true;
	}

	public boolean isSearchBarVisible() {
		return true;
	}

	public void setSearchTextColor(int color) {
		filterText.setTextColor(color);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
