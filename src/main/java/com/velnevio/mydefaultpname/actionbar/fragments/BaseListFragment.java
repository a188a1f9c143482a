package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.base.SearchTextWatcher;
import com.velnevio.mydefaultpname.images.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Base of the list fragments: it inflates the fragment's layout (getLayoutId, holding the list
 * and, for searchable fragments, the search box), registers the fragment on the EventBus for its
 * @Subscribe methods, runs the banner hook and the first query once the activity exists, runs the
 * query hook filterResults again on every change of the search text, and hands the rows to
 * showResults. A bookmark filter view (R.id.bookmark_filter) in the layout toggles bookmarkedOnly.
 * The search text survives a restart under the fragment's type name.
 */
public abstract class BaseListFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected ImageLoader imageLoader = new ImageLoader();
	/** Only bookmarked rows are asked for. */
	protected boolean bookmarkedOnly;
	/** The text the last query ran with. */
	protected CharSequence searchText = "";

	private View root;
	private ListView itemList;
	private TextView searchBox;
	/**
	 * True only while resetSearch clears the box, so the watcher skips the query that setText
	 * would start.
	 */
	private boolean resettingSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The key must match the one written in onSaveInstanceState. A missing entry leaves
			// the search text empty.
			CharSequence saved = savedInstanceState.getCharSequence(getTypeName() + ".query");
			searchText = saved == null ? "" : saved;
		}
		// EventBus rejects a subscriber with no @Subscribe methods and throws on a second
		// registration, so both are checked first.
		if (BaseActivity.hasSubscriberMethods(this, BaseListFragment.class) && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here; the fragment's view is added to the container by the fragment
		// manager.
		root = inflater.inflate(getLayoutId(), container, false);
		// The layout must hold R.id.item_list; it is used without a null check.
		itemList = root.findViewById(R.id.item_list);
		itemList.setOnItemClickListener(this);
		searchBox = root.findViewById(R.id.search_box);
		if (searchBox != null) {
			// The watcher is attached even when the box is hidden, so text put in a hidden box
			// still runs a query.
			searchBox.setVisibility(supportsSearch() ? View.VISIBLE : View.GONE);
			searchBox.addTextChangedListener(new SearchTextWatcher() {
				@Override
				protected void onSearchText(String text) {
					if (!resettingSearch) {
						applyFilter(text);
					}
				}
			});
		}
		View bookmarkFilter = root.findViewById(R.id.bookmark_filter);
		if (bookmarkFilter != null) {
			bookmarkFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view's activated state mirrors the flag. The query runs again with the
					// last search text.
					bookmarkedOnly = !bookmarkedOnly;
					v.setActivated(bookmarkedOnly);
					applyFilter(searchText);
				}
			});
		}
		return root;
	}

	/** Shows the banner the banner hook built. */
	protected void showBanner(Banner banner) {
		banner.show();
	}

	/** The activity exists now: the banner hook runs, then the first query. */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The banner hook runs before the first query, which uses any restored search text.
		setupActionBar();
		applyFilter(searchText);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the text of the last query run, which onCreate reads back under the same key.
		outState.putCharSequence(getTypeName() + ".query", searchText);
	}

	@Override
	public void onDestroy() {
		// Registration in onCreate depends on a condition, so it is checked before unregistering.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	protected int getLayoutId() {
		return R.layout.base_list_frag;
	}

	/** The fragment's type name (FragmentType.getName()); it keys the saved search text. */
	public abstract String getTypeName();

	/** The banner hook, run once the activity exists. */
	protected void setupActionBar() {
	}

	/** The query hook: the rows for the search text (and the fragment's own filters). */
	public abstract List filterResults(CharSequence filter);

	/** The results hook: shows the rows of the last query. */
	public abstract void showResults(List items);

	/** Runs the query with this text and shows its rows. */
	public void applyFilter(CharSequence filter) {
		// Null becomes "", so filterResults never receives null.
		searchText = filter == null ? "" : filter;
		showResults(filterResults(searchText));
	}

	/** Empties the search box without running a query (the caller runs the next one). */
	public void resetSearch() {
		if (searchBox != null) {
			// The flag stays set only for the setText call, so the watcher's query is skipped.
			// searchText is cleared even without a box.
			resettingSearch = true;
			searchBox.setText("");
			resettingSearch = false;
		}
		searchText = "";
	}

	public boolean supportsSearch() {
		return false;
	}

	public boolean supportsSort() {
		return false;
	}

	/** Whether the list shown can jump by sections (its adapter is a SectionIndexer). */
	protected boolean hasIndexTab() {
		// False before onCreateView, while there is no list yet.
		return itemList != null && itemList.getAdapter() instanceof SectionIndexer;
	}

	/** Shows or hides the list's section index (fast-scroll tab). */
	public void setIndexTabEnabled(boolean enabled) {
		if (itemList != null) {
			itemList.setFastScrollEnabled(enabled);
			// The tab is always visible exactly when fast scroll is on.
			itemList.setFastScrollAlwaysVisible(enabled);
		}
	}

	public View findView(int id) {
		// Null before onCreateView.
		return root == null ? null : root.findViewById(id);
	}

	public ListView getItemListView() {
		return itemList;
	}

	public AppInfo getAppInfo() {
		return EventScribeApplication.getAppInfo();
	}

	/** The current account's event id (the rows' appEventID). */
	public String getAppEventId() {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// Null when no account is current.
		return account == null ? null : account.getAppEventID();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
