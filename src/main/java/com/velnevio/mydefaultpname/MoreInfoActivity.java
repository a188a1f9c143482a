/*
 * Shows a searchable, color-themed list of the configured info elements for one menu entry, chosen
 * by the menuId intent extra, and opens a tapped element as a web page or a tile. onCreate looks
 * the entry up in the config, parses its colors, themes the header, search box and list divider,
 * and takes the title. filterResults builds items for the current search text and menuId.
 * showResults keeps them in elementItems and wraps them in MoreInfoAdapter, and onItemClick reads
 * elementItems by position. When the entry is missing, onCreate shows an error and returns early,
 * leaving moreInfoData null so filterResults yields an empty list.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.config.MoreInfo;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.velnevio.mydefaultpname.reporting.ReportingClient;
import com.velnevio.mydefaultpname.tiles.TileAnalytics;
import com.velnevio.mydefaultpname.tiles.TileConference;
import com.velnevio.mydefaultpname.tiles.TileFactory;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoActivity extends BaseListActivity {
	ArrayList<MoreInfoElement> elements = null;
	/**
	 * The list last handed to the adapter; onItemClick indexes it by position.
	 */
	ArrayList<MoreInfoAdapter.Item> elementItems = null;
	/**
	 * From the menuId extra: 0 when absent, -1 if reading it throws.
	 */
	private int menuId;
	private MoreInfo moreInfo = null;
	private MoreInfoData moreInfoData = null;
	private BaseAdapter adapter = null;
	private int backgroundColor;
	private int foregroundColor;
	private int bucketForegroundColor;
	private int bucketBackgroundColor;
	private int bucketDividerColor;
	private String title = "";

	@Override
	public List filterResults(CharSequence filter) {
		ArrayList<MoreInfoAdapter.Item> items = new ArrayList<MoreInfoAdapter.Item>(); 
		if (moreInfo != null && moreInfoData != null) {
			// A null filter is passed on as an empty string.
			for (MoreInfoElement info: moreInfo.getAllElementsFiltered(filter == null ? "" : filter.toString(), menuId)) {
				items.add(new MoreInfoAdapter.Item(info));
			}
		}
		return items;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void showResults(List results) {
		//populate the list
		elementItems = (ArrayList<MoreInfoAdapter.Item>) results;
		adapter = new MoreInfoAdapter(this, R.layout.event_more_info_row, elementItems, foregroundColor, backgroundColor, bucketBackgroundColor, bucketForegroundColor);
		setResultsAdapter(adapter);
	}

	@Override
	protected CharSequence getActionBarTitle() {
		return title;
	}


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		try {
			menuId = getIntent().getIntExtra("menuId", 0);
		} catch (Exception e) {
			menuId = -1;
		}
		
		
		this.moreInfo = getConfig().getMoreInfo();
		
		// On this path the colors stay 0, the title stays empty and no view is themed.
		if (moreInfo == null || moreInfo.getInfoForId(menuId) == null) {
			StringUtils.showMessage(MoreInfoActivity.this, getString(R.string.data_load_error));
			return;
		}
		this.moreInfoData = moreInfo.getInfoForId(menuId);
		// Each color falls back to its second argument: black background, white text, white bucket
		// background, and black bucket text and divider.
		backgroundColor = StringUtils.parseColor(moreInfoData.getBackGroundColor(),
				Color.BLACK);
		foregroundColor = StringUtils.parseColor(moreInfoData.getForegroundColor(),
				Color.WHITE);
		bucketBackgroundColor = StringUtils.parseColor(moreInfoData.getBucketBackgroundColor(),
				Color.WHITE);
		bucketForegroundColor = StringUtils.parseColor(
				moreInfoData.getBucketForegroundColor(), Color.BLACK);
		bucketDividerColor=StringUtils.parseColor(moreInfoData.getBucketDividerColor(), Color.BLACK);
		title=moreInfoData.getTitle();

		
		View header = getHeaderLayout();
		header.setBackgroundColor(backgroundColor);
		// Index 0 of getCompoundDrawables is the left drawable; the search box must have one, or
		// setTint fails on null.
		Drawable sbIcon = getSearchBox().getCompoundDrawables()[0];
		sbIcon.setTint(foregroundColor);
		getSearchBox().setTextColor(foregroundColor);
		
		updateSearchLayout();

		// set filter Background
		RelativeLayout filter=findViewById(R.id.default_search_layout);
		filter.setBackgroundColor(bucketBackgroundColor);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		getResultsListView().setLayoutParams(lp);
		
		// Create 3px divider
		Drawable divider = getDrawable(R.drawable.vertical_divider);
		
		if (divider != null) {
			// The divider is tinted with the bucket divider color in OVERLAY mode, and only when
			// the drawable loaded.
			divider.setColorFilter(bucketDividerColor, PorterDuff.Mode.OVERLAY);
		} 
		getResultsListView().setDivider(divider);
		// setDividerHeight takes pixels, so this is 3 px on every screen density.
		getResultsListView().setDividerHeight(3);
	
		elements = moreInfoData.getElements();	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Get the item that was clicked
		MoreInfoElement element = elementItems.get(position).element;
		// Element types with ordinal 1 or 2 open in a web view, ordinal 3 opens a tile
		int ordinal = element.getInfoElementType().ordinal();
		// Relies on the enum's declaration order; reordering its constants changes which branch
		// runs, and any other ordinal does nothing.
		if (ordinal == 1 || ordinal == 2) {
			startActivity(WebviewActivity.newIntent(this, element.getText(),true,false));
		} else if (ordinal == 3) {
			// A new reporting client, analytics object and tile factory are built on each tap.
			ReportingClient reportingClient = new ReportingClient(
		    		this.getApplicationContext());
		    TileAnalytics tileAnalytics = new TileAnalytics(
		    		reportingClient, getConference().getEventId());
			TileFactory tileFactory = new TileFactory(this, new TileConference(getConference()), EventScribeApplication.getAccountDetails(), tileAnalytics,getConfig());
			tileFactory.launch(element);
		}
		

	}
	
	@Override
	protected void setupActionBar() {
		actionBarTitle = ActionBarTitleFactory.create(
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO, getConference());
		BannerBuilder bannerBuilder = new BannerBuilder(getConference(),
				getAppInfo(), imageLoader, getBannerHolder());
		setBanner(bannerBuilder.build("More Info"));
		

	}
	
	@Override
	public boolean hasFastScroll() {
		return false;
	}
	@Override
	public boolean isSearchEnabled() {
		return true;
	}
	@Override
	public boolean hasSideIndex() {
		return false;
	}

}
