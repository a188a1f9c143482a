/*
 * Searchable list of Janus apps read from the local JanusAppRepository, where tapping a row queues
 * container work. onCreate reads the upcomingOnly flag from the arguments. onActivityCreated then
 * creates the repository and calls setupView, which needs janusHelper already injected.
 * filterResults builds a query for the current text and returns a List, which showResults casts
 * back and wraps in a fresh adapter. The same list is kept in apps so onItemClick can map a row
 * position to its event id.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerWorkService;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.JanusHelper;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import java.util.List;

import javax.inject.Inject;

import com.velnevio.mydefaultpname.images.DisplayOptionsFactory;

public class JanusMyAppsSearchFragment2 extends DagBaseRecyclerFragment  {
	
	/**
	 * Static, so every instance of this fragment shares one ImageOptions for its row images.
	 */
	protected static ImageOptions imageOptions = DisplayOptionsFactory.create(true, true, true);
	
	@Inject JanusHelper janusHelper;
	/** The built adapter. */
	private RecyclerViewAdapter<JanusAppData> adapter = null;
	private List<JanusAppData> apps = null;

	private JanusAppRepository appRepository;
	private JanusJson settings;
	/**
	 * Set once in onCreate; it chooses the grid column count, the query path and whether the
	 * keyboard is forced open on resume.
	 */
	private volatile boolean upcomingOnly;
 
	
	/**
	 * The flag travels in the arguments Bundle so onCreate can read it back even when the system
	 * recreates the fragment.
	 */
	public static JanusMyAppsSearchFragment2 newInstance(boolean upcomingOnly) {
 		
		JanusMyAppsSearchFragment2 fragment = new JanusMyAppsSearchFragment2();
		Bundle args = new Bundle();
		args.putBoolean("upcomingOnly", upcomingOnly);
		fragment.setArguments(args);
		return fragment;
	}

	private void setupView() {
 
		settings = janusHelper.getJanusJson();
		// fewer grid columns when showing upcoming apps only
		int cols = (upcomingOnly) ? 2 : 4;
		((JanusLoadActivity)getActivity()).setColumnCount(cols);
		// The background follows the JanusJson settings, while the search text is always set to
		// black regardless of that color.
		defaultSearchLayout.setBackgroundColor(settings.getBackgroundColor());
		setSearchTextColor(Color.BLACK);
		
	}
	
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment#filterResults(java.lang.CharSequence)
	 */
	@Override
	public Object filterResults(CharSequence query) {
		QueryParams params = new QueryParams();
		
		List<JanusAppData> apps;
		
		if (upcomingOnly) {
			// Upcoming mode hands the whole query, text included, to janusHelper, and the local
			// params built above go unused.
			apps = appRepository.query(janusHelper.getUpcomingQuery(query));
		} else {
	
			params.orderBy("start desc");
        
			// exclude sandbox and container apps
			params.where("isSandbox", "0");
			params.where("containerFlag", "0");
			// Seconds since the epoch: 1700000000500 ms / 1000 gives "1700000000", which then
			// bounds the sunrise and sunset columns.
			String currentTime = (System.currentTimeMillis() / 1000L) + "";
			params.lessOrEqual("sunrise", currentTime);
			params.greaterOrEqual("sunset", currentTime);
	
			// Without query text only the fixed filters apply; otherwise the same text is tried
			// against six columns through orLike.
			if (StringUtils.isNotEmpty(query)) {
				String text = query.toString();
				params.orLike("event", text);
				params.orLike("client", text);
				params.orLike("city", text);
				params.orLike("state", text);
				params.orLike("country", text);
				params.orLike("iconText", text);
	
			}
			apps = appRepository.query(params);
	
		}
		 
		return apps;
	}
	 

	@Override
	public void showResults(Object results) {
		// Raw cast: results must be the List that filterResults returned.
		apps = (List) results;	
		JanusAppItemDecoration itemDecoration = new JanusAppItemDecoration();

		JanusAppRowBinder recyclerBinder = new JanusAppRowBinder(imageLoader, imageOptions);
		
		JanusAppItemAnimator itemAnimator = new JanusAppItemAnimator();
 
		
		RecyclerAdapterBuilder builder = new RecyclerAdapterBuilder<>();
		builder.setItems(apps);
		builder.setItemDecoration(itemDecoration);
		builder.setListener(this);
		builder.setImageBinder(recyclerBinder);
		builder.setItemAnimator(itemAnimator);
 
		builder.setLayout(R.layout.janus_app_recycler_row);

		// A new adapter is built for every result set instead of updating the previous one.
		adapter = builder.build(getActivity());
		 
		getRecyclerView().setAdapter(adapter);
		 
	}
  
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	   
	    // Created here from the hosting activity rather than injected; filterResults depends on it
	    // being set first.
	    appRepository = new JanusAppRepository(getActivity());
	    
	    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
 	   setLayoutManager(layoutManager);
	   
	    // Runs after the layout manager is set; it casts the activity to JanusLoadActivity, so the
	    // fragment must be hosted by one.
	    setupView();

	}
	 
	@Override
	protected int getLayoutId() {
		return R.layout.janus_recycler_search;
	}
	
	@Override
	public boolean isSearchOnStart() {
		return false;
	}
	
	@Override
	public boolean isSearchBarVisible() {
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to false, the full search, when the key is absent; getArguments() must be
		// non-null, which newInstance ensures.
		upcomingOnly = getArguments().getBoolean("upcomingOnly", false);
	}
	  
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(ContainerWorkService.class);						
		Data.Builder inputData = new Data.Builder();
		// Position indexes apps, so it matches a row only while apps is the list last passed to
		// the adapter.
		inputData.putString("containerEventIdExtra", apps.get(position).getEventId());
	
		OneTimeWorkRequest containerWork = workBuilder.setInputData(inputData.build()).build();
		
		
		// REPLACE under the single name "containerWork" cancels any pending or running request of
		// that name, so only the most recently tapped app is processed.
		WorkManager.getInstance(getActivity()).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, containerWork);

		((JanusLoadActivity) getActivity()).onContainerWorkQueued();
		
	}
	
	@Override
	public void onPause() {
		
		Activity activity = getActivity();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With nothing focused, a throwaway View supplies an object to read a window token from,
		// so the hide call still runs.
		if (view == null) {
		    view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only full search mode forces the keyboard open and focuses the search field; the
		// upcoming grid is left without it.
		if (!upcomingOnly) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);	
			filterText.requestFocus();
		}
	}
	
	/**
	 * Re-reads settings and column count, then reruns the search with the last query text.
	 */
	public void refresh() {
		setupView();
		performSearch(searchQuery);
	}


}
