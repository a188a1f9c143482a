/*
 * Shows the posters that match a search and opens a poster's details when a row is tapped. The
 * bundle read in onCreate selects a search option and its filter values. filterResults turns these
 * into a PosterDao query, narrows the rows by the typed text, and removes private posters. It also
 * sets searchMode, which showResults and buildSectionIndex later read to choose the section
 * headers and the side index. For the date-based options, the first non-empty result builds a
 * footer of day buttons, and the checked button's key narrows each later search to one day.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actions.ItemActionBinder;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.SyncEvent;
import com.velnevio.mydefaultpname.footer.FilterFooter;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.recycler.GenericSectionizer;
import com.velnevio.mydefaultpname.recycler.NoImageBinder;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.recycler.SectionHeaderDecoration;
import com.velnevio.mydefaultpname.sync.SyncService;
import com.velnevio.mydefaultpname.utils.NaturalOrderComparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Displays results of search query and is able to open poster details.
 */

public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {

	/**
	 * Bound by ButterKnife; onCreate paints it with the poster settings' background color.
	 */
	@BindView(R.id.default_search_layout)
	RelativeLayout rootView;

	/**
	 * Header and cell colors are copied from PosterSettings in onCreate and are used when the
	 * header decoration and row binders are built.
	 */
	private int headerBackgroundColor;

	private int headerTextColor;

	private int cellTextColor;

	private int audioLabelColor;
	
	/**
	 * Initial searchOption; 0 has no case of its own, so it runs the switch's default branch.
	 */
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Set in onCreate by splitting the bundle's "@@@"-joined string; while null or empty, no
	 * buildCodeFilter IN clause is added.
	 */
	private String[] buildCodeFilters = null;

	/**
	 * Written by the footer listener on the UI thread and read by filterResults, hence volatile; a
	 * null, empty or "All" value leaves the day unfiltered.
	 */
	private volatile String dateFilter;

	/**
	 * Session value that option 8 matches exactly.
	 */
	private String sessionFilter = "";

	
	/**
	 * Track pattern for option 3's LIKE clause, and also the single header text that searchMode 3
	 * shows.
	 */
	private String trackFilter = "";

	
	/**
	 * Column and value that option 15 matches; fieldValue is also the single header for searchMode
	 * 9.
	 */
	private String fieldValue = "";
	private String fieldName = "";

	/**
	 * Rebuilt on every showResults call.
	 */
	private RecyclerViewAdapter<PosterData> adapter = null;

	/**
	 * Last list produced by filterResults or passed to showResults; buildSectionIndex and
	 * onItemClick index into it by position.
	 */
	List<PosterData> posters = null;

	/**
	 * Picks the query branch in filterResults; any value outside 1 to 16 behaves like 0.
	 */
	int searchOption = DEFAULT_VALUE;

	/**
	 * Stays -1, meaning no sections, until a search option assigns it.
	 */
	int searchMode = -1;

	/**
	 * When non-null, every query is limited to this topic.
	 */
	String topic = null;

	/**
	 * Created in onCreate, so filterResults needs onCreate to have run first.
	 */
	private PosterDao posterDao = null;

	/**
	 * Ensures the day footer is built only once, from the first non-empty dated result.
	 */
	boolean firstLoad = true;

	private PosterSearchFilter searchFilter = new PosterSearchFilter();

	/**
	 * Created in onCreate; showResults swaps its header list on each call.
	 */
	private SectionHeaderDecoration headerDecoration = null;

	private ImageOptions imageOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;

	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;

	/**
	 * Each check change reruns the search with the current text, so the list narrows to the chosen
	 * day at once.
	 */
	private RadioGroup.OnCheckedChangeListener filterListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked button's tag carries the map key from setupDateFilter, which is what
			// filterResults compares each poster's formatted day against.
			dateFilter = (String) group.findViewById(checkedId).getTag();
			onFilterChanged();
			applyFilter(searchText);
		}
	};

	@Override
	protected void setupActionBar() {

		// The title and banner both come from the current conference; the banner is looked up
		// under "Posters".
		actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());

		BannerBuilder bannerBuilder = new BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder());
		setBanner(bannerBuilder.build("Posters"));

	}

	/**
	 * Builds the day buttons from the posters' start times. The buttons collapse to "All" alone
	 * when there are no dates or when the dates span more than 14 days. With dayOfWeek, keys are
	 * short weekday names. Otherwise keys are long US dates. Labels use the event's large-screen
	 * or phone button pattern in the device locale.
	 */
	private void setupDateFilter(List<PosterData> list, Boolean dayOfWeek) {

		List<Date> dates = new ArrayList<>();
		try {
			for (PosterData poster : list) {
				// On-demand posters have no scheduled day, so they add no button.
				if (!poster.isOnDemand() ) {
					// Start times are stored as Unix seconds, so "1700000000" becomes
					// 1700000000000 ms. A parse failure ends the loop through the catch, and only
					// the dates gathered before it remain.
					long time = Long.parseLong(poster.getStartTimeUNIX()) * 1000;
					dates.add(new Date(time));
				}
			}
		} catch (Exception e) {
			Timber.e(e);
		}
		// After sorting, the first and last dates give the span measured below.
		Collections.sort(dates);
		filterRadioGroup.setVisibility(View.VISIBLE);

		Boolean collapse = true;
		PresentationSettings presentationSettings = getConfig().getEventJson().getPresentationSettings();
		SimpleDateFormat keyFormat ;

		// Day-of-week mode also sets the phone button pattern to "E", so phone labels and keys
		// share that pattern.
		if (dayOfWeek) {
			presentationSettings.setPresentationDayButtonPhoneFormat("E");
			keyFormat = new SimpleDateFormat("E", Locale.US);
		} else {
			keyFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
		}
		SimpleDateFormat labelFormat;
		if (getResources().getBoolean(R.bool.islarge)) {
			labelFormat = new SimpleDateFormat(
					presentationSettings.getPresentationDayButtonFormat(),
					Locale.getDefault());
		} else {
			labelFormat = new SimpleDateFormat(
					presentationSettings.getPresentationDayButtonPhoneFormat(),
					Locale.getDefault());
		}

		// Insertion order fixes button order: "All" comes first, then days in ascending time.
		Map<String, String> entries = new LinkedHashMap<>();
		entries.put("All", "All");

		// With an empty dates list, get(0) throws and the catch forces collapse, leaving just
		// "All".
		try {
			Date first = dates.get(0);
			Date last = dates.get(dates.size() - 1);
			// The sorted order makes this difference zero or negative, so it is flipped. For
			// example, Monday to Wednesday gives 2 days, under 14, so each day gets a button.
			long diff = first.getTime() - last.getTime();
			long days = TimeUnit.MILLISECONDS.toDays(diff);
			if (days < 0L) {
				days *= -1L;
			}
			collapse = days > 14L;
		} catch (Exception e) {
			collapse = true;
		}
		if (!collapse) {
			for (Date day : dates) {
				// The map key is the string that filterResults compares against dateFilter, so keyFormat
				// here must stay the same pattern as the one used in the matching search option
				// ("E" for option 16, the long US date otherwise).
				String key = keyFormat.format(day);
				// Duplicates are detected by label, not by key. Several posters on the same day,
				// or days sharing a label, yield a single button, keyed by the first such date.
				if (!entries.containsValue(labelFormat.format(day))) {
					entries.put(key, labelFormat.format(day));
				}
			}
		}
		// filterEntries is inherited from the base activity and keeps the entries the footer was
		// built from.
		filterEntries = entries;

		FilterFooter.Builder filterBuilder = new FilterFooter.Builder(this);
		filterBuilder.setSdkVersion(getConfig().getHomeScreenVersion());
		filterBuilder.setTextColor(getConfig().getNavFgColor());
		filterBuilder.setBackgroundColor(getConfig().getNavBgColor());
		filterBuilder.setOnCheckedChangeListener(filterListener);
		filterBuilder.setEntries(filterEntries);
		
		// Placing the results holder BELOW the footer keeps the list from being drawn under the
		// now-visible buttons.
		RelativeLayout mainHolder = findViewById(R.id.search_holder);
		filterFooter.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainHolder.getLayoutParams();		
		params.addRule(RelativeLayout.BELOW, R.id.filter_footer);
		mainHolder.setLayoutParams(params);
		
		// The footer fills the bound radio group, and filterListener receives its check changes.
		filterBuilder.build().populate(filterFooter, filterRadioGroup);
	}

	/**
	 * Builds a query from the shared constraints and the current searchOption, then narrows it by
	 * the typed constraint through searchFilter. It then drops private posters and stores the
	 * result in posters for indexing and clicks. searchMode set here is read later by showResults.
	 */
	@Override
	public List<PosterData> filterResults(CharSequence constraint) {
		ConfigInfo config = getConfig();
		String posterSort = config.getPosterSort();
		QueryParams params = new QueryParams();
		// Every branch is limited to the signed-in account's event.
		params.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// The title sort ignores case through SQLite's NOCASE collation.
		String sortField = String.format("%s COLLATE NOCASE", "posterTitleSorting");

		List<PosterData> posterList = Collections.emptyList();

		// The bookmark flag applies to every option; option 5 adds the same condition again.
		if (bookmarkedOnly) {
			params.where("bookmarked", "1");
		}

		if (topic != null) {
			params.where("topic", topic);
		}

		if (buildCodeFilters != null && buildCodeFilters.length > 0) {
			params.whereIn("buildCodeFilter", Arrays.asList(buildCodeFilters));
		}

		// searchMode set here picks the sectionizer in showResults; -1 turns sections off, and
		// options that never assign it keep its previous value.
		switch (searchOption) {
		// Title order under searchOption 0 or any unlisted value.
		default:
			params.orderBy(sortField);
			posterList = searchFilter
					.filter(posterDao.query(params), constraint);
			break;
		// Title order with letter sections (searchMode 2).
		case 1:
			searchMode = 2;
			params.orderBy(sortField);
			posterList = searchFilter
					.filter(posterDao.query(params), constraint);
			break;
		case 2: {
			// Blank and "&nbsp;" poster numbers are both excluded because either means the poster
			// has no number.
			params.whereNot("posterNumber", "");
			params.whereNot("posterNumber", "&nbsp;");
			posterList = searchFilter.filter(posterDao.query(params), constraint);
			Collections.sort(posterList);
			// Number sections only when the first and last poster numbers differ
			boolean numbered = false;
			// For example, first "1" and last "45" give number sections; a single poster, or equal
			// ends, turns sections off. A non-numeric number such as "A1" hits the catch and also
			// turns them off. When the app's event ID is "2088", sections are always off.
			if (!getAppInfo().getEventID().equals("2088") && posterList.size() != 0) {
				try {
					numbered = Integer.parseInt(posterList.get(0).getPosterNumber())
							!= Integer.parseInt(posterList.get(posterList.size() - 1).getPosterNumber());
				} catch (NumberFormatException e) {
					numbered = false;
				}
			}
			if (numbered) {
				searchMode = 6;
			} else {
				searchMode = -1;
			}
			break;
		}
		// Posters in one track. With the "Number" sort setting they are naturally ordered in
		// memory instead of by title.
		case 3:
			params.whereLike("track",
					trackFilter);
			searchMode = 3;

			if( "Number".equals(posterSort) ) {
				posterList = searchFilter.filter(posterDao.query(params), constraint);
				Collections.sort(posterList, new NaturalOrderComparator());
			}else {
				params.orderBy(sortField);
				posterList = searchFilter.filter(posterDao.query(params), constraint);
			}
			break;
		// Presenter view: attachPresenters fills names and re-sorts by last name.
		case 4:
			searchMode = 4;
			// The last-name, first-name and title order from the query survives the later re-sort
			// for equal last names, because Collections.sort is stable.
			params.orderBy("posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE");
			params.whereNot("posterPresenterLastname", "");
			posterList = attachPresenters(searchFilter.filter(posterDao.query(params), constraint));
			break;
		case 5:
			searchMode = 2;
			params.where("bookmarked", "1");
			params.orderBy(sortField);
			posterList = searchFilter
					.filter(posterDao.query(params), constraint);
			break;
		// Lists posters whose files exist and are downloaded in the account's chosen quality; this
		// branch adds no ORDER BY.
		case 6: {
			params.where("posterExists", "1");
			// only posters already downloaded in the account's quality
			AccountDetails account = EventScribeApplication.getAccountDetails();
			List<PosterData> downloaded = new ArrayList<>();
			// The download check runs per row after the query, so only the posterExists flag is
			// filtered in SQL.
			for (PosterData poster : posterDao.query(params)) {
				if (poster.posterDownloaded(account, account.getPosterQuality())) {
					downloaded.add(poster);
				}
			}
			posterList = searchFilter.filter(downloaded, constraint);
			break;
		}
		// Schedule order by start time, with day sections only when the config shows poster times.
		case 7:
			if (getConfig().showPosterTimes()) {
				searchMode = 1;
			}
			params.orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE");
			posterList = searchFilter.filter(posterDao.query(params), constraint);
			if ("Number".equals(posterSort)) {
				Collections.sort(posterList, new PosterNumberComparator());
			}

			// The footer is built only from a non-empty result. firstLoad is cleared here before
			// the UI-thread task runs, so a quick second search cannot build it twice.
			if (posterList != null && !posterList.isEmpty()) {
				if (firstLoad) {
					firstLoad = false;
					List<PosterData> finalPosterList = posterList;
					runOnUiThread(() -> setupDateFilter(finalPosterList, false));
				}
				if (StringUtils.isNotEmpty(dateFilter)) {
					if (!dateFilter.equalsIgnoreCase("All")) {
						List<PosterData> dayPosters = new ArrayList<>();
						for (PosterData poster : posterList) {
							// Posters without a start time are left out whenever a specific day is
							// chosen. The long US date string must equal the footer key exactly,
							// for example "Monday, March 4, 2024".
							if (StringUtils.isEmpty(poster.getStartTimeUNIX())) continue;
							SimpleDateFormat dayFormat = new SimpleDateFormat(
									"EEEE, MMMM d, yyyy", Locale.US);
							String day = dayFormat.format(new Date(Long.parseLong(poster
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								dayPosters.add(poster);
							}
						}
						posterList = dayPosters;
					}
				}
			}
			break;
		// Posters in one session, with title sections.
		case 8:
			params.where("session",
					sessionFilter);
			searchMode = 2;
			params.orderBy(sortField);
			posterList = searchFilter.filter(posterDao.query(params), constraint);
			break;
		case 9:
			posterList = searchFilter.filter(posterDao.query(params), constraint);
			if("Number".equals(posterSort) ) {
				Collections.sort(posterList, new NaturalOrderComparator());
			}
			break;
		// Numbered posters only, in PosterData's natural order, with no ORDER BY or searchMode
		// change.
		case 10:
			params.whereNot("posterNumber", "");
			params.whereNot("posterNumber", "&nbsp;");

			posterList = searchFilter.filter(posterDao.query(params), constraint);
			Collections.sort(posterList);
			break;
		// Same day filtering as option 7, but with number sections (searchMode 10).
		case 11:
			searchMode = 10;
			params.orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE");
			posterList = searchFilter.filter(posterDao.query(params)	, constraint);
			if("Number".equals(posterSort) ) {
				Collections.sort(posterList, new NaturalOrderComparator());
			}
			if (posterList != null && !posterList.isEmpty()) {
				if (firstLoad) {
					firstLoad = false;
					List<PosterData> finalPosterList = posterList;
					runOnUiThread(() -> setupDateFilter(finalPosterList, false));
				}
				if (StringUtils.isNotEmpty(dateFilter)) {

					if (!dateFilter.equalsIgnoreCase("All")) {
						List<PosterData> dayPosters = new ArrayList<>();
						for (PosterData poster : posterList) {
							if (StringUtils.isEmpty(poster.getStartTimeUNIX())) continue;
							SimpleDateFormat dayFormat = new SimpleDateFormat(
									"EEEE, MMMM d, yyyy", Locale.US);
							String day = dayFormat.format(new Date(Long.parseLong(poster
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								dayPosters.add(poster);
							}
						}
						posterList = dayPosters;
					}

				}
			}
			break;
		// Posters with a room, ordered by room then title.
		case 12:
			searchMode = 7;
			params.whereNot("room", "");
			// Both the empty string and null are excluded, so every row has a room to group under.
			params.whereNot("room", (String) null);
			params.orderBy("room, posterTitleSorting COLLATE NOCASE");
			posterList = searchFilter.filter(posterDao.query(params), constraint);
			break;
		case 13:
			searchMode = 7;
			params.whereNot("room", "");
			params.whereNot("room", (String) null);
			params.whereNot("posterNumber", "");
			params.whereNot("posterNumber", "&nbsp;");
			posterList = searchFilter
					.filter(posterDao.query(params), constraint);
			Collections.sort(posterList, new PosterRoomComparator());
			break;
		// Day-filtered schedule ordered by start time then number. Unlike options 7 and 11, the
		// firstLoad check runs inside the UI-thread task.
		case 14:
			searchMode = 8;
			params.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
			posterList = searchFilter
					.filter(posterDao.query(params), constraint);
			if (posterList != null && !posterList.isEmpty()) {
				List<PosterData> finalPosterList = posterList;
				// setupDateFilter touches views, so it is posted to the UI thread when
				// filterResults runs on another thread.
				runOnUiThread(() -> {
					if (firstLoad) {
						firstLoad = false;
						setupDateFilter(finalPosterList, false);
					}
				});

				if (StringUtils.isNotEmpty(dateFilter)) {

					if (!dateFilter.equalsIgnoreCase("All")) {
						List<PosterData> dayPosters = new ArrayList<>();
						for (PosterData poster : posterList) {
							if (StringUtils.isEmpty(poster.getStartTimeUNIX())) continue;
							SimpleDateFormat dayFormat = new SimpleDateFormat(
									"EEEE, MMMM d, yyyy", Locale.US);
							String day = dayFormat.format(new Date(Long.parseLong(poster
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								dayPosters.add(poster);
							}
						}
						posterList = dayPosters;
					}

				}
			}
			
			break;
		// Posters whose arbitrary column fieldName equals fieldValue, all shown under one
		// fieldValue header.
		case 15:
			params.where(fieldName,
					fieldValue);
			searchMode = 9;
			if("Number".equals(posterSort) ) {
				posterList = searchFilter.filter(posterDao.query(params), constraint);
				Collections.sort(posterList, new NaturalOrderComparator());
			}else {
				params.orderBy(sortField);
				posterList = searchFilter.filter(posterDao.query(params), constraint);
			}
			break;
		// Day-of-week variant: keys are "E" names such as "Tue", so choosing a day keeps every
		// poster that starts on any Tuesday.
		case 16:
			searchMode = 1;
		params.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
		posterList= searchFilter.filter(posterDao.query(params), constraint);
			if (posterList != null && !posterList.isEmpty()) {
				List<PosterData> finalPosterList = posterList;
				runOnUiThread(() -> {
					if (firstLoad) {
						firstLoad = false;
						setupDateFilter(finalPosterList, true);
					}
				});

				if (StringUtils.isNotEmpty(dateFilter)) {

					if (!dateFilter.equalsIgnoreCase("All")) {
						List<PosterData> dayPosters = new ArrayList<>();
						for (PosterData poster : posterList) {
							if (StringUtils.isEmpty(poster.getStartTimeUNIX())) continue;
							// The key format here must match the "E" keys that setupDateFilter
							// makes when dayOfWeek is true.
							SimpleDateFormat dayFormat = new SimpleDateFormat("E",
									Locale.US);
							String day = dayFormat.format(new Date(Long.parseLong(poster
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								dayPosters.add(poster);
							}
						}
						posterList = dayPosters;
					}

				}
			}
			break;
		}

		// The account's private codes and the app's private codes feed the visibility test below.
		List<String> privCodeList = Arrays.asList(EventScribeApplication.getAccountDetails()
				.getPrivateBuildCodes());
		List<String> appPrivCodeList = Arrays.asList(config
				.getPrivateBuildCode());
		List<PosterData> filteredPosters = new ArrayList<>();
		int before = posterList.size();
		for (PosterData poster : posterList) {

			// A poster without a build code is always kept. A poster whose code is one of the
			// app's private codes is dropped unless StringUtils.containsAny matches the account's
			// codes against the app's. Any other code is kept.
			if (poster.getBuildCodeFilter() == null) {
				filteredPosters.add(poster);
			} else if (appPrivCodeList.contains(poster.getBuildCodeFilter())
					&& !StringUtils.containsAny(privCodeList,
							appPrivCodeList)) {
				Log.d("Filter Out Private", "Caught " + poster.getTitle());
			} else {
				filteredPosters.add(poster);
			}
		}
		int after = filteredPosters.size();

		Log.d("Filter out Private", String.format(
				"Filtered out %d presentations", before - after));

		// The filtered list is kept so that buildSectionIndex and onItemClick see the same
		// positions that showResults receives.
		this.posters = filteredPosters;
		return this.posters;
	}

	/**
	 * Copies the list and, for each poster, looks up its presenter links by harvester PID and
	 * resolves each link to a presenter. The first link whose role is exactly "Presenter" supplies
	 * the poster's first name, last name and display name. The copy holds the same poster objects,
	 * so those objects are modified in place.
	 */
	public List<PosterData> attachPresenters(List<PosterData> posters) {
		ArrayList<PosterData> sortedPosters = new ArrayList<>(posters);
		for (PosterData poster : sortedPosters) {
			String harvesterPID = poster.getPosterHarvesterPID();
			ArrayList<PosterPresenterItem> presenterItems = new ArrayList<>();
			// A data source is created for each poster, and a repository only for posters that
			// have links.
			PosterPresenterScheduleDataSource scheduleDataSource = new PosterPresenterScheduleDataSource(
					EventScribeApplication.getAppContext(), getConference());
			List<PosterPresenterScheduleData> links = scheduleDataSource
					.getByHarvesterPID(harvesterPID);
			if (!links.isEmpty()) {
				PresenterRepository presenterRepository = new PresenterRepository(
						EventScribeApplication.getAppContext(), getConference());
				for (PosterPresenterScheduleData link : links) {
					// Links without a harvest SID, and SIDs with no stored presenter, are skipped.
					if (link.getHarvestSID() != null) {
						PresenterData presenter = presenterRepository
								.getByHarvestSID(link.getHarvestSID());

						if (presenter != null) {
							String photoFile = "";
							String photoURL = "";
							if (presenter.getPhoto() != null
									&& !presenter.getPhoto().isEmpty()) {
								photoFile = presenter.getPhoto();
							}
							// The photo URL is the presenter's base URL plus the file name, and
							// stays "" when no photo file exists.
							if (!photoFile.isEmpty()) {
								photoURL = presenter.getPhotoUrl() + photoFile;
							}

							PosterPresenterItem item = new PosterPresenterItem(link.getRole(),
									presenter.getFulln(), presenter.getOrg(),
									photoURL, presenter.getFn(),
									presenter.getMi(), presenter.getLn(),
									presenter.getPronouns());
							presenterItems.add(item);
						}
					}
				}
			}
			// With no item whose role is "Presenter", the poster keeps the names it already had.
			if (presenterItems.size() > 0) {
				for (int i = 0; i < presenterItems.size(); i++) {
					if (Objects.equals(
							presenterItems.get(i).getRole(),
							"Presenter")) {
						poster.setFn(presenterItems.get(i).getFirstName());
						poster.setLn(presenterItems.get(i).getLastName());
						poster.setName(presenterItems.get(i).getName());
						break;
					}
				}
			}

		}
		// The copy is re-sorted by presenter last name with the natural String order.
		Collections.sort(sortedPosters, Comparator.comparing(PosterData::getPosterPresenterLastname));
		return sortedPosters;
	}

	/**
	 * Builds the side index only for title (2) and number (6) modes; other modes get an empty
	 * list.
	 */
	@Override
	protected List<SectionHeader> buildSectionIndex() {

		String currentHeader = "";
		List<SectionHeader> sections = new ArrayList<>();

		if(searchMode == 2 || searchMode == 6) { //title or number
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);
				String section;
				// In title mode, the section is the first character of the sort title, uppercased.
				// For example, "apple", "Avocado", "Banana" give A at 0 and B at 2.
				if( searchMode == 2 ) {
					section = poster.getPosterTitleSorting().substring(0, 1)
							.toUpperCase();
				}else {
					section = poster.getPosterNumber();
				}

				// A new section starts only when the key changes, ignoring case, so the list must
				// already be in key order.
				if (!currentHeader.equalsIgnoreCase(section)) {
					sections.add(new SectionHeader(section, i));
					currentHeader = section;
				}
			}
		}
		return sections;
	}

	/**
	 * Sets the row headers for the current searchMode and builds a new adapter over the given
	 * posters. The side index is switched off for -1 and on for modes 2 and 6; other modes leave
	 * it in its previous state.
	 */
	@Override
	public void showResults(List<PosterData> posters) {

		this.posters = posters;
		// With searchMode -1 the headers and the index are cleared.
		if (searchMode == -1) {
			setIndexEnabled(false);
			headerDecoration.setHeaders(Collections.emptyList());
		} else {
			if (searchMode == 2 || searchMode == 6) {
				setIndexEnabled(true);
			}

			// Modes not listed below, such as 2, use the default section.
			GenericSectionizer.Sectionizer<PosterData> sectionizer = PosterData::getPosterRecyclerSection;
			switch (searchMode) {
				case 10:
					sectionizer = PosterData::getPosterRecyclerNumberSection;
					break;
				case 1:
					sectionizer = PosterData::getDayOfWeekPosterNumSection;
					break;
				case 3:
					// Every row in track mode falls under the one track header.
					sectionizer = data -> trackFilter;
					break;
				case 4:
					sectionizer = PosterData::getPosterLastNameSection;
					break;
				case 5:
					sectionizer = PosterData::getPosterRecyclerByDay;
					break;
				case 6:
					sectionizer = PosterData::getPosterRecyclerNumberSection;
					break;
				case 7:
					sectionizer = PosterData::getPosterRecyclerSpecialSection;
					break;
				case 8:
					sectionizer = PosterData::getPosterRecyclerSection;
					break;
				case 9:
					sectionizer = data -> fieldValue;
					break;
			}
			GenericSectionizer<PosterData> grouping = new GenericSectionizer<>(posters, sectionizer);
			headerDecoration.setHeaders(grouping.getSections());
		}
		// Row and subtitle text use the cell color from PosterSettings.
		PosterRowBinder rowBinder = new PosterRowBinder(cellTextColor);
		PosterSubtitleBinder subtitleBinder = new PosterSubtitleBinder(cellTextColor);
		PosterHeaderBinder headerBinder = new PosterHeaderBinder();

		Conference conference = getConference();
		SyncService syncService = new SyncService(this, conference);
		Context context = getApplicationContext();
		AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
		PosterFavorites posterFavorites = new PosterFavorites(context, accountDetails ,syncService);

		PosterBinder posterBinder = new PosterBinder(imageLoader,
				new ItemActionBinder<>(new PosterActionHandler(posterDao,
						EventScribeApplication.getAccountDetails(), posterFavorites),
						imageLoader, imageOptions, this));
		RecyclerBinder<PosterData, ImageView> imageBinder;
		// Thumbnails are loaded only when the config enables poster images; otherwise a binder
		// that shows no image is used.
		if (StringUtils.isTrue(getConfig().getShowPosterImages())) {
			String sizeCode = getResources().getString(
					R.string.thumbnail_poster_size);
			imageBinder = new PosterImageBinder(sizeCode, imageLoader,
					imageOptions);
		} else {
			imageBinder = new NoImageBinder<>();
		}
		RecyclerAdapterBuilder<PosterData> builder = new RecyclerAdapterBuilder<>();
		builder.setItems(posters);
		builder.setRowBinder(rowBinder);
		builder.setSubtitleBinder(subtitleBinder);
		builder.setHeaderBinder(headerBinder);
		builder.setImageBinder(imageBinder);
		builder.setActionBinder(posterBinder);
		builder.setLayout(R.layout.poster_recycler_row);
		builder.setListener(this);
		// The activity itself is the click listener, so taps reach onItemClick with positions in
		// posters.
		adapter = builder.build(this);

		getRecyclerView().setAdapter(adapter);
	}

	/**
	 * Reads the search option and filter values from the "bundle" extra, then sets the colors, the
	 * header decoration and the DAO. The footer stays hidden until a date-based search builds it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		new LabelProvider(getConfig().getLabels());
		Bundle bundle = getIntent().getBundleExtra("bundle");

		// The filter fields are filled before super.onCreate, so they already hold the bundle's
		// values while the base class creates itself.
		if (bundle != null && !bundle.isEmpty()) {
			bundle.getString("posterDate");
			topic = bundle.getString("topic");
			sessionFilter = bundle.getString("posterSession");
			trackFilter = bundle.getString("posterTrack");
			fieldValue = bundle.getString("fieldExtra");
			fieldName = bundle.getString("fieldColExtra");
			searchOption = bundle.getInt("searchOption", DEFAULT_VALUE);

			String buildCodeFilterString = bundle.getString("buildCodeFilter");

			if (StringUtils.isNotEmpty(buildCodeFilterString)) {
				// For example, "A@@@B" gives the filters A and B for the IN clause.
				buildCodeFilters = buildCodeFilterString.split("@@@");
			}

		}

		super.onCreate(savedInstanceState);

		setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		ConfigInfo config = getConfig();
		PosterSettings settings = config.getEventJson().getPosterSettings();
		rootView.setBackground(new ColorDrawable(settings.getBackgroundColor()));

		headerBackgroundColor = settings.getHeaderBackgroundColor();
		headerTextColor = settings.getHeaderTextColor();
		cellTextColor = settings.getCellTextColor();
		audioLabelColor = settings.getAudioLabelColor();

		setForegroundColor( settings.getForegroundColor());
		setIndexColors(settings.getIndexForegroundColor(), settings.getIndexBackgroundColor());

		// The headers use the poster settings' header colors and the recycler header height
		// dimension.
		headerDecoration = new SectionHeaderDecoration(
				getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true,
				headerBackgroundColor, headerTextColor);
		// Headers start empty so the decoration draws nothing until showResults supplies sections.
		headerDecoration.setHeaders(Collections.emptyList());
		getRecyclerView().addItemDecoration(headerDecoration);

		posterDao = new PosterDao(this);

		StringUtils.isTrue(config.getShowPosterPresenters());

		// The footer is hidden at first; setupDateFilter shows it.
		filterFooter.setVisibility(View.GONE);
	}

	/**
	 * Priority 1 makes this subscriber run before lower-priority ones. Cancelling delivery stops
	 * the sync event from reaching them.
	 */
	@Subscribe(priority = 1)
	public void onEvent(SyncEvent event) {
		// Only type 2 sync events rerun the search, with the current text.
		if (event.getType() == 2) {
			// Rerun the current search on the UI thread.
			EventBus.getDefault().cancelEventDelivery(event);
			runOnUiThread(() -> applyFilter(searchText));
		}
	}

	/**
	 * position indexes into the most recent posters list, which matches the adapter's items.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Get the selected item.
		PosterData poster = posters.get(position);
		EventLog.openPoster(this, poster);
	}

	@Override
	protected int getLayoutId() {
		// The layout holds the default search layout, the filter footer with its radio group, and
		// the search holder.
		return R.layout.top_filter_recycler_search;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	/**
	 * Both search and filtering are always on for this screen.
	 */
	@Override
	public boolean isFilterEnabled() {
		return true;
	}
}
