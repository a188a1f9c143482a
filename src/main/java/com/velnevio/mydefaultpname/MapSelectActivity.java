/*
 * Lists every map stored for the current account's client and event, and passes the tapped
 * position on to EventLog.showMap. filterResults queries through mapDao and keeps the rows in
 * mapList. showResults wraps mapList rather than its argument, and onItemClick reads mapList by
 * position, so both see whatever the last query stored. mapDao is only created in onCreate, so a
 * query needs onCreate to have run first. Search, fast scroll and the side index are all switched
 * off.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.maps.MapDao;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.database.DataStore;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.EventLog;

import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseListActivity {

	@Override
	public List filterResults(CharSequence filter) {
		QueryParams qp = new QueryParams();
		qp.where("appClientID",
				EventScribeApplication.getAccountDetails().getAppClientID());
		qp.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// The filter text is not used; each call reloads the full set of maps for the client and
		// event.
		mapList = mapDao.query(qp);
		return mapList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void showResults(List results) {
		adapter = new ArrayAdapter<MapData>(this, R.layout.menu_list_row, R.id.list_content, mapList);
		setResultsAdapter(adapter);
	}

	DataStore<MapData, Integer> mapDao = null;
	private List<MapData> mapList = new ArrayList<MapData>();
	private ArrayAdapter adapter = null;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mapDao = new MapDao(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { 
		MapData data = mapList.get(position);
		EventLog.showMap(this, position);
	}
	
	@Override
	protected void setupActionBar() {
		BannerBuilder bannerBuilder = new BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder());
		setBanner(bannerBuilder.build("Default"));
	}
	
	@Override
	public boolean hasFastScroll() {
		return false;
	}
	@Override
	public boolean isSearchEnabled() {
		return false;
	}
	@Override
	public boolean hasSideIndex() {
		return false;
	}
}
