/*
 * Shows a conference's exhibitors in one of three modes: booths ordered by booth number, booths in
 * default order, or a list of categories. The event handlers for show-all, show-index and
 * clear-filter set the orderingState field and call applyFilter. That one field steers both
 * filterResults, which builds a QueryParams query for BoothManager, and showResults, which builds
 * the adapter that fits the mode. Taps post selection events on EventBus, and visited or bookmark
 * events update the held booth list in place. The mode and the chosen category are saved in the
 * instance-state Bundle and restored in onCreate.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothManager;
import com.velnevio.mydefaultpname.booths.BoothOrderComparator;
import com.velnevio.mydefaultpname.utils.NaturalOrderComparator;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.StringUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitorListFragment extends BaseListFragment {

	/**
	 * The three list modes that orderingState takes. When no saved value exists, onCreate falls
	 * back to 2, the default order.
	 */
	private static final int VALUE_SORT_INDEX_ORDER = 1;
	private static final int VALUE_SORT_DEFAULT_ORDER = 2;
	private static final int VALUE_SORT_CATEGORY_ORDER = 3;

	/**
	 * Bundle keys that onSaveInstanceState writes and onCreate reads back.
	 */
	private static final String STATE_ORDER_VALUE = "orderingState";
	private static final String STATE_CATEGORY_FILTER = "categoryState";

	/**
	 * Keyword text that the booth modes match against companyKeywords. Null means no category
	 * limit, and each of the three ordering events sets it back to null.
	 */
	String				categoryFilter		= null;

	private BoothManager boothRepository = null;
	
	private ListAdapter adapter = null;
	
    private boolean visitedOnly = false;
    private ImageView visitedFilterView = null;
    private TextView headerView = null;
    private TextView footerView = null;
    private TextView emptyView = null;
    private EditText searchBox = null;
    
    /**
     * Decides both what filterResults queries and which adapter showResults builds, so the two
     * must read the same value.
     */
    private volatile int orderingState = VALUE_SORT_DEFAULT_ORDER;
    
	/**
	 * Result of the last booth-mode query, read by showResults and the visited and bookmark
	 * handlers. A category-mode query leaves it as it was.
	 */
	private List<BoothData> booths = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boothRepository = new BoothManager(EventScribeApplication.getAppContext());
		
		// On recreation the saved mode and category come back. A fresh start keeps the default
		// order and no category.
		if(savedInstanceState != null) {
			orderingState = savedInstanceState.getInt(STATE_ORDER_VALUE, VALUE_SORT_DEFAULT_ORDER);
			categoryFilter = savedInstanceState.getString(STATE_CATEGORY_FILTER);
		}
	}
	
	// Inflate and load views
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		visitedFilterView = (ImageView) findView(R.id.visited_filter);
		visitedFilterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleVisitedFilter(v);
			}
		});
		
		searchBox = (EditText) findView(R.id.search_box);

		return view;
	}
	
	// Load banner
    @Override
	protected void setupActionBar() {
		showBanner(new BannerBuilder(((BaseActivity) getActivity()).getConference(), getAppInfo(), imageLoader, ((BaseActivity) getActivity()).getBannerHolder())
		.build("Expo"));
	}
	
    @Override
    public void showResults(List items) {
    	if (getActivity() != null && getActivity() instanceof BaseActivity) {
            // The subtitle shows the chosen category and is cleared when there is none.
            if (StringUtils.isNotEmpty(categoryFilter)) {
                ((BaseActivity) getActivity()).setActionBarSubtitle(categoryFilter);
            } else {
                ((BaseActivity) getActivity()).setActionBarSubtitle("");
            }
        }
        
        // Category mode lists the items given here, while the other modes list the booths field
        // that filterResults filled.
        if(orderingState == VALUE_SORT_CATEGORY_ORDER) {
        	adapter = new ExhibitorCategoryAdapter(getActivity(), R.layout.exhibitor_category_row, items, true);
        	getItemListView().setAdapter(adapter);
        } else {
        	EventBus.getDefault().post(new BoothListEvent(booths));
        	// The adapter gets the current mode and, as its last argument, the other of the two
        	// booth modes: index mode passes 2 (default), and default mode passes 1 (index).
        	adapter = new ExhibitorSearchAdapter(getActivity(), R.layout.exhibitor_search_row, booths, 
				boothRepository, orderingState,
				true, imageLoader, getAppInfo().getConfig().showExBooths(), getAppInfo()
				.getConfig().hideExLogos(), getAppInfo(), orderingState == VALUE_SORT_INDEX_ORDER ? VALUE_SORT_DEFAULT_ORDER : VALUE_SORT_INDEX_ORDER);
			getItemListView().setAdapter(adapter);
        }
    }

	@Override
	protected int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}
	
    @Override
    public String getTypeName() {
        return FragmentType.EXHIBITOR_LIST.getName();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowAllBoothsEvent event) {
    	categoryFilter = null;
    	clearSearchBox();
		applyDefaultOrdering();
		
		setIndexTabEnabled(hasIndexTab());
    }
    
    @Override
	public boolean supportsSort() {
		return true;
	}

    @Override
	public boolean supportsSearch() {
		return true;
	}
    
	public void toggleVisitedFilter(View v) {
		if (this.visitedOnly == false) {
			// These two drawables mark the visited filter as on and off; the flag changes
			// together with the image.
			imageLoader.displayImage(visitedFilterView, "drawable://" + R.drawable.visited_filter_on);
			this.visitedOnly = true;
		} else {
			imageLoader.displayImage(visitedFilterView, "drawable://" + R.drawable.visited_filter_off);
			this.visitedOnly = false;
		}
		
		// keep the adapter up to date when changed
		applyFilter(searchText);
	}

	/**
	 * Category mode asks the repository for categories matching the text and applies none of the
	 * visited, bookmark or category limits. The booth modes add each active limit through where,
	 * whereLike or whereNot, and the search text through orLike on the name and both descriptions.
	 */
	@Override
	public List filterResults(CharSequence filter) {
		QueryParams sql = new QueryParams();

		sql.where("appEventID", getAppEventId());

		if (orderingState == VALUE_SORT_CATEGORY_ORDER) {
			return boothRepository.getCategories(sql, filter);
		} else {

			if (visitedOnly == true) {
				sql.where("visited", "1");
			}
			if (orderingState == VALUE_SORT_INDEX_ORDER) {
				// Index mode lists only booths that have a booth number.
				sql.whereNot("companyBoothNumber", "");
			}
			sql.where("isExhibitor", "1");

			if (categoryFilter != null) {
				sql.whereLike("companyKeywords", categoryFilter);
			}
			if (bookmarkedOnly) {
				sql.where("bookmarked", "1");
			}

			if (StringUtils.isNotEmpty(filter)) {
				sql.orLike("companyName", filter.toString());
				sql.orLike("companyDescriptionLong", filter.toString());
				sql.orLike("companyDescriptionShort", filter.toString());
			}

			// Rows without a company name are left out in both booth modes.
			sql.whereNot("companyName", "");

			booths = boothRepository.query(sql);

			// Category mode has already returned, so this sort runs only in index mode.
			if (orderingState != VALUE_SORT_DEFAULT_ORDER) {
				Collections
						.sort(booths, new NaturalOrderComparator());
			}
			if (orderingState == VALUE_SORT_INDEX_ORDER) {
				// remove any boothNumbers with the value 0
				for (int i = 0; i < booths.size(); i++) {
					if ("0".equals(booths.get(i).getCompanyBoothNumber())) {
							booths.remove(i);
							i--;
					}
				}
			}
		}

		// In default mode BoothOrderComparator alone fixes the order.
		if (orderingState == VALUE_SORT_DEFAULT_ORDER) {
			Collections
					.sort(booths, new BoothOrderComparator());
		}

		return booths;
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	setIndexTabEnabled(hasIndexTab());
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	// In category mode the adapter items are String category names; otherwise they are
    	// BoothData, and only the booth ID is posted.
    	if(orderingState == VALUE_SORT_CATEGORY_ORDER){
			EventBus.getDefault().post(
					new CategoryFilterEvent((String) adapter.getItem(position)));
		} else {
			EventBus.getDefault().post(new BoothSelectEvent(((BoothData) adapter
					.getItem(position)).getBoothID()));
		}
	}
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothVisitedEvent event) {
		
		// Copies the visited flag onto the first booth with a matching ID, then redraws the list.
		// The cast requires the adapter to be a BaseAdapter.
		for(BoothData booth: this.booths) {
			if(booth.getBoothID().equals(event.getBooth().getBoothID())){
				booth.setVisited(event.getBooth().getVisited());
				break;
			}
		}
		
		((BaseAdapter)adapter).notifyDataSetChanged();
		
	}
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothBookmarkEvent event) {
		
		// Same pattern as the visited handler, for the bookmark flag.
		for(BoothData booth: this.booths) {
			if(booth.getBoothID().equals(event.getBooth().getBoothID())){
				booth.setBookmarked(event.getBooth().getBookmarked());
				break;
			}
		}
		
		((BaseAdapter)adapter).notifyDataSetChanged();
		
	}
    
    ////////////////////////////////////////////////////////////////////////////
	// Events
	////////////////////////////////////////////////////////////////////////////
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ShowIndexEvent e) {
		categoryFilter = null;
		
		clearSearchBox();
		applyIndexOrdering();
		
		setIndexTabEnabled(hasIndexTab());
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ClearFilterEvent e) {
		// Returning to category mode also drops the chosen category and the search text, so the
		// whole category list is queried.
		categoryFilter = null;
		
		clearSearchBox();
		applyCategoryOrdering();
	}
	
	/**
	 * Returns false only when the booth index is hidden and index mode is active. In every other
	 * case the tab stays enabled.
	 */
	@Override
	protected boolean hasIndexTab() {
		// disable the tab if we are hiding booth index
		return isBoothIndexHidden() ? 
				orderingState != VALUE_SORT_INDEX_ORDER : true;
	}

	private boolean isBoothIndexHidden() {
		return getAppInfo().getConfig().getEventJson().getExpoSettings().isBoothIndexHidden();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_ORDER_VALUE, orderingState);
		outState.putString(STATE_CATEGORY_FILTER, categoryFilter);
	};
	
	/**
	 * searchBox is null until onCreateView has run.
	 */
	private void clearSearchBox () {
		if (null != searchBox) {
			searchBox.setText(null);
		}
	}
	
	/**
	 * Each apply method sets orderingState before applyFilter so the refresh reads the new mode.
	 * They use visitedFilterView, so onCreateView must have run first.
	 */
	private void applyIndexOrdering () {
		orderingState = VALUE_SORT_INDEX_ORDER;
		visitedFilterView.setVisibility(View.VISIBLE);
		findView(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		applyFilter(searchText);
	}
	
	private void applyCategoryOrdering () {
		orderingState = VALUE_SORT_CATEGORY_ORDER;
		// Category mode hides the visited and bookmark filters because filterResults does not
		// apply them to categories.
		visitedFilterView.setVisibility(View.GONE);
		findView(R.id.bookmark_filter).setVisibility(View.GONE);
		applyFilter(searchText);
	}
	
	private void applyDefaultOrdering () {
		orderingState = VALUE_SORT_DEFAULT_ORDER;
		visitedFilterView.setVisibility(View.VISIBLE);
		findView(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		applyFilter(searchText);
	}
	
}
