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

/**
 * Displays results of search query and is able to open poster details.
 */

public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {

	@BindView(R.id.default_search_layout)
	RelativeLayout rootView;

	private int headerBackgroundColor;

	private int headerTextColor;

	private int cellTextColor;

	private int audioLabelColor;
	
	public static final int DEFAULT_VALUE = 0;

	private String[] buildCodeFilters = null;

	private volatile String dateFilter;

	private String sessionFilter = "";

	
	private String trackFilter = "";

	
	private String fieldValue = "";
	private String fieldName = "";

	private RecyclerViewAdapter<PosterData> adapter = null;

	List<PosterData> posters = null;

	int searchOption = DEFAULT_VALUE;

	int searchMode = -1;

	String topic = null;

	private PosterDao posterLoader = null;

	boolean firstLoad = true;

	private PosterSearchFilter posterQuery = new PosterSearchFilter();

	private SectionHeaderDecoration headerAdapter = null;

	private ImageOptions imageOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;

	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;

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

		actionBarTitle = ActionBarTitleFactory.create(16, getConference());

		BannerBuilder bb = new BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder());
		setBanner(bb.build("Posters"));

	}

	private void setupDateFilter(List<PosterData> list, Boolean dayOfWeek) {

		List<Date> dates = new ArrayList<>();
		try {
			for (PosterData p : list) {
				// On-demand posters have no session date and are left out of the day buttons.
				if (!p.isOnDemand() ) {
					// Start times are stored as Unix seconds in a string; a value that fails to
					// parse ends the whole loop, keeping only the dates collected before it.
					long time = Long.parseLong(p.getStartTimeUNIX()) * 1000;
					dates.add(new Date(time));
				}
			}
		} catch (Exception e) {
			timber.log.Timber.e(e);
		}
		Collections.sort(dates);
		filterRadioGroup.setVisibility(View.VISIBLE);

		Boolean collapse = true;
		PresentationSettings presentationSettings = getConfig().getEventJson().getPresentationSettings();
		SimpleDateFormat sdf ;

		if (dayOfWeek) {
			// The day-of-week mode also overwrites the shared phone button format in the loaded
			// settings, so later reads of that setting see "E".
			presentationSettings.setPresentationDayButtonPhoneFormat("E");
			sdf = new SimpleDateFormat("E", Locale.US);
		} else {
			sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
		}
		SimpleDateFormat df;
		if (getResources().getBoolean(R.bool.islarge)) {
			df = new SimpleDateFormat(
					presentationSettings.getPresentationDayButtonFormat(),
					Locale.getDefault());
		} else {
			df = new SimpleDateFormat(
					presentationSettings.getPresentationDayButtonPhoneFormat(),
					Locale.getDefault());
		}

		// Insertion order is kept so "All" comes first and the days follow in ascending date
		// order.
		Map<String, String> list2 = new LinkedHashMap<>();
		list2.put("All", "All");

		try {
			Date first = dates.get(0);
			Date last = dates.get(dates.size() - 1);
			// Subtracting last from first gives a negative span for sorted dates, so the sign is
			// dropped below; for example, posters from the 3rd to the 20th give 17 days, which is
			// over 14 and collapses the filter to "All" alone.
			long diff = first.getTime() - last.getTime();
			long days = TimeUnit.MILLISECONDS.toDays(diff);
			if (days < 0L) {
				days *= -1L;
			}
			// A day button is offered only when the whole date range spans 14 days or fewer; a
			// longer event keeps only the "All" entry.
			collapse = days > 14L;
		} catch (Exception e) {
			collapse = true;
		}
		if (!collapse) {
			for (Date d : dates) {
				// The map key is the string that filterResults compares against dateFilter, so sdf
				// here must stay the same pattern as the one used in the matching search option
				// ("E" for option 16, the long US date otherwise).
				String date = sdf.format(d);
				// Keys are unique per day but labels are deduplicated by value, so two days that
				// format to the same button text keep only the first.
				if (!list2.containsValue(df.format(d))) {
					list2.put(date, df.format(d));
				}
			}
		}
		filterEntries = list2;

		FilterFooter.Builder filterBuilder = new FilterFooter.Builder(this);
		filterBuilder.setSdkVersion(getConfig().getHomeScreenVersion());
		filterBuilder.setTextColor(getConfig().getNavFgColor());
		filterBuilder.setBackgroundColor(getConfig().getNavBgColor());
		filterBuilder.setOnCheckedChangeListener(filterListener);
		filterBuilder.setEntries(filterEntries);
		
		RelativeLayout mainHolder = (RelativeLayout) findViewById(R.id.search_holder);
		filterFooter.setVisibility(View.VISIBLE);
		
		// Moving the list below the footer only takes effect if search_holder's parent is a
		// RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainHolder.getLayoutParams();		
		params.addRule(RelativeLayout.BELOW, R.id.filter_footer);
		mainHolder.setLayoutParams(params);
		
		filterBuilder.build().populate(filterFooter, filterRadioGroup);
	}

	@Override
	public List<PosterData> filterResults(CharSequence constraint) {
		ConfigInfo config = getConfig();
		String posterSort = config.getPosterSort();
		QueryParams qp = new QueryParams();
		qp.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// COLLATE NOCASE makes the title order ignore letter case.
		String sortField = String.format("%s COLLATE NOCASE", "posterTitleSorting");

		List<PosterData> posterList = Collections.emptyList();

		if (bookmarkedOnly) {
			qp.where("bookmarked", "1");
		}

		if (topic != null) {
			qp.where("topic", topic);
		}

		if (buildCodeFilters != null && buildCodeFilters.length > 0) {
			qp.whereIn("buildCodeFilter", Arrays.asList(buildCodeFilters));
		}

		// searchMode set here picks the sectionizer in showResults; -1 turns sections off, and
		// options that never assign it keep its previous value.
		switch (searchOption) {
		default:
			qp.orderBy(sortField);
			posterList = posterQuery
					.filter(posterLoader.query(qp), constraint);
			break;
		case 1:
			searchMode = 2;
			qp.orderBy(sortField);
			posterList = posterQuery
					.filter(posterLoader.query(qp), constraint);
			break;
		case 2: {
			// Blank and "&nbsp;" poster numbers are both excluded because either means the poster
			// has no number.
			qp.whereNot("posterNumber", "");
			qp.whereNot("posterNumber", "&nbsp;");
			posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			Collections.sort(posterList);
			// Number sections only when the first and last poster numbers differ
			boolean numbered = false;
			// Number sections are turned on only when the first and last sorted numbers parse as
			// integers and differ; a non-numeric number anywhere at either end leaves the list
			// unsectioned.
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
		case 3:
			qp.whereLike("track",
					trackFilter);
			searchMode = 3;

			if( "Number".equals(posterSort) ) {
				posterList = posterQuery.filter(posterLoader.query(qp), constraint);
				Collections.sort(posterList, new NaturalOrderComparator());
			}else {
				qp.orderBy(sortField);
				posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			}
			break;
		case 4:
			searchMode = 4;
			qp.orderBy("posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE");
			qp.whereNot("posterPresenterLastname", "");
			posterList = attachPresenters(posterQuery.filter(posterLoader.query(qp), constraint));
			break;
		case 5:
			searchMode = 2;
			qp.where("bookmarked", "1");
			qp.orderBy(sortField);
			posterList = posterQuery
					.filter(posterLoader.query(qp), constraint);
			break;
		case 6: {
			qp.where("posterExists", "1");
			// only posters already downloaded in the account's quality
			AccountDetails account = EventScribeApplication.getAccountDetails();
			List<PosterData> downloaded = new ArrayList<>();
			for (PosterData p : (List<PosterData>) posterLoader.query(qp)) {
				if (p.posterDownloaded(account, account.getPosterQuality())) {
					downloaded.add(p);
				}
			}
			posterList = posterQuery.filter(downloaded, constraint);
			break;
		}
		case 7:
			if (getConfig().showPosterTimes()) {
				searchMode = 1;
			}
			qp.orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE");
			posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			if ("Number".equals(posterSort)) {
				Collections.sort(posterList, new PosterNumberComparator());
			}

			if (posterList != null && !posterList.isEmpty()) {
				// The day filter footer is built once, from the first non-empty result, so later
				// searches with a narrower text query do not shrink the set of day buttons.
				if (firstLoad) {
					firstLoad = false;
					List<PosterData> finalPosterList = posterList;
					// setupDateFilter touches views, so it is posted to the UI thread;
					// finalPosterList is needed because the lambda can only capture an effectively
					// final variable.
					runOnUiThread(() -> setupDateFilter(finalPosterList, false));
				}
				if (StringUtils.isNotEmpty(dateFilter)) {
					if (!dateFilter.equalsIgnoreCase("All")) {
						List<PosterData> list2 = new ArrayList<>();
						for (PosterData p : posterList) {
							if (StringUtils.isEmpty(p.getStartTimeUNIX())) continue;
							// This pattern must match the key format used by setupDateFilter with
							// dayOfWeek false, or no poster would match the selected button.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"EEEE, MMMM d, yyyy", Locale.US);
							String day = sdf.format(new Date(Long.parseLong(p
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								list2.add(p);
							}
						}
						posterList = list2;
					}
				}
			}
			break;
		case 8:
			qp.where("session",
					sessionFilter);
			searchMode = 2;
			qp.orderBy(sortField);
			posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			break;
		case 9:
			posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			if("Number".equals(posterSort) ) {
				Collections.sort(posterList, new NaturalOrderComparator());
			}
			break;
		case 10:
			qp.whereNot("posterNumber", "");
			qp.whereNot("posterNumber", "&nbsp;");

			posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			Collections.sort(posterList);
			break;
		case 11:
			searchMode = 10;
			qp.orderBy("posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE");
			posterList = posterQuery.filter(posterLoader.query(qp)	, constraint);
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
						List<PosterData> list2 = new ArrayList<>();
						for (PosterData p : posterList) {
							if (StringUtils.isEmpty(p.getStartTimeUNIX())) continue;
							SimpleDateFormat sdf = new SimpleDateFormat(
									"EEEE, MMMM d, yyyy", Locale.US);
							String day = sdf.format(new Date(Long.parseLong(p
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								list2.add(p);
							}
						}
						posterList = list2;
					}

				}
			}
			break;
		case 12:
			searchMode = 7;
			qp.whereNot("room", "");
			// Rows with a null room and rows with an empty room are both excluded.
			qp.whereNot("room", (String) null);
			qp.orderBy("room, posterTitleSorting COLLATE NOCASE");
			posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			break;
		case 13:
			searchMode = 7;
			qp.whereNot("room", "");
			qp.whereNot("room", (String) null);
			qp.whereNot("posterNumber", "");
			qp.whereNot("posterNumber", "&nbsp;");
			posterList = posterQuery
					.filter(posterLoader.query(qp), constraint);
			Collections.sort(posterList, new PosterRoomComparator());
			break;
		case 14:
			searchMode = 8;
			qp.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
			posterList = posterQuery
					.filter(posterLoader.query(qp), constraint);
			if (posterList != null && !posterList.isEmpty()) {
				List<PosterData> finalPosterList = posterList;
				// Here firstLoad is read and cleared on the UI thread, so a second search before
				// the posted task runs may post another one; the task itself builds the footer
				// only once.
				runOnUiThread(() -> {
					if (firstLoad) {
						firstLoad = false;
						setupDateFilter(finalPosterList, false);
					}
				});

				if (StringUtils.isNotEmpty(dateFilter)) {

					if (!dateFilter.equalsIgnoreCase("All")) {
						List<PosterData> list2 = new ArrayList<>();
						for (PosterData p : posterList) {
							if (StringUtils.isEmpty(p.getStartTimeUNIX())) continue;
							SimpleDateFormat sdf = new SimpleDateFormat(
									"EEEE, MMMM d, yyyy", Locale.US);
							String day = sdf.format(new Date(Long.parseLong(p
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								list2.add(p);
							}
						}
						posterList = list2;
					}

				}
			}
			
			break;
		case 15:
			qp.where(fieldName,
					fieldValue);
			searchMode = 9;
			if("Number".equals(posterSort) ) {
				posterList = posterQuery.filter(posterLoader.query(qp), constraint);
				Collections.sort(posterList, new NaturalOrderComparator());
			}else {
				qp.orderBy(sortField);
				posterList = posterQuery.filter(posterLoader.query(qp), constraint);
			}
			break;
		case 16:
			searchMode = 1;
		qp.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
		posterList= posterQuery.filter(posterLoader.query(qp), constraint);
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
						List<PosterData> list2 = new ArrayList<>();
						for (PosterData p : posterList) {
							if (StringUtils.isEmpty(p.getStartTimeUNIX())) continue;
							// Option 16 filters by the short weekday name, matching the keys built
							// with dayOfWeek true; posters on the same weekday in different weeks
							// all match.
							SimpleDateFormat sdf = new SimpleDateFormat("E",
									Locale.US);
							String day = sdf.format(new Date(Long.parseLong(p
									.getStartTimeUNIX()) * 1000));
							if (day.equals(dateFilter)) {
								list2.add(p);
							}
						}
						posterList = list2;
					}

				}
			}
			break;
		}

		// A poster tagged with one of the app's private build codes is hidden unless the account
		// holds at least one of those codes; posters with no build code are always kept.
		List<String> privCodeList = Arrays.asList(EventScribeApplication.getAccountDetails()
				.getPrivateBuildCodes());
		List<String> appPrivCodeList = Arrays.asList(config
				.getPrivateBuildCode());
		List<PosterData> filteredPosters = new ArrayList<>();
		// posterList must not be null here; every branch that assigns it uses the filter result.
		int before = posterList.size();
		for (PosterData poster : posterList) {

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

		this.posters = filteredPosters;
		return this.posters;
	}

	/**
	 * Sets each poster's first, last and display name from its first linked presenter whose role
	 * is exactly "Presenter"; posters with none keep their own names. The result is a new list
	 * sorted by presenter last name.
	 */
	public List<PosterData> attachPresenters(List<PosterData> posters) {
		ArrayList<PosterData> sortedPosters = new ArrayList<>(posters);
		for (PosterData post : sortedPosters) {
			String harvestPID = post.getPosterHarvesterPID();
			ArrayList<PosterPresenterItem> listPresArray = new ArrayList<>();
			// The schedule data source is created once per poster, so cost grows with the number
			// of posters.
			PosterPresenterScheduleDataSource joinSched = new PosterPresenterScheduleDataSource(
					EventScribeApplication.getAppContext(), getConference());
			List<PosterPresenterScheduleData> arrayPres = joinSched
					.getByHarvesterPID(harvestPID);
			if (!arrayPres.isEmpty()) {
				PresenterRepository dataSource = new PresenterRepository(
						EventScribeApplication.getAppContext(), getConference());
				for (PosterPresenterScheduleData pres : arrayPres) {
					if (pres.getHarvestSID() != null) {
						PresenterData ppData = dataSource
								.getByHarvestSID(pres.getHarvestSID());

						if (ppData != null) {
							String photoFile = "";
							String photoURL = "";
							if (ppData.getPhoto() != null
									&& !ppData.getPhoto().isEmpty()) {
								photoFile = ppData.getPhoto();
							}
							// A photo URL is built only when a photo file name exists; otherwise
							// it stays empty rather than pointing at the bare base URL.
							if (!photoFile.isEmpty()) {
								photoURL = ppData.getPhotoUrl() + photoFile;
							}

							PosterPresenterItem pre = new PosterPresenterItem(pres.getRole(),
									ppData.getFulln(), ppData.getOrg(),
									photoURL, ppData.getFn(),
									ppData.getMi(), ppData.getLn(),
									ppData.getPronouns());
							listPresArray.add(pre);
						}
					}
				}
			}
			if (listPresArray.size() > 0) {
				for (int i = 0; i < listPresArray.size(); i++) {
					if (Objects.equals(
							listPresArray.get(i).getRole(),
							"Presenter")) {
						post.setFn(listPresArray.get(i).getFirstName());
						post.setLn(listPresArray.get(i).getLastName());
						post.setName(listPresArray.get(i).getName());
						break;
					}
				}
			}

		}
		// Comparator.comparing throws on a null last name; option 4 excludes empty names in its
		// query but not null ones.
		Collections.sort(sortedPosters, Comparator.comparing(PosterData::getPosterPresenterLastname));
		return sortedPosters;
	}

	@Override
	protected List<SectionHeader> buildSectionIndex() {

		String currentHeader = "";
		List<SectionHeader> sections = new ArrayList<>();

		if(searchMode == 2 || searchMode == 6) { //title or number
			for (int i = 0; i < posters.size(); i++) {
				PosterData dao = posters.get(i);
				String section;
				if( searchMode == 2 ) {
					section = dao.getPosterTitleSorting().substring(0, 1)
							.toUpperCase();
				}else {
					section = dao.getPosterNumber();
				}

				// A new header starts only when the letter changes, so for titles "apple",
				// "Avocado", "Banana" there are headers A at 0 and B at 2.
				if (!currentHeader.equalsIgnoreCase(section)) {
					sections.add(new SectionHeader(section, i));
					currentHeader = section;
				}
			}
		}
		return sections;
	}

	@Override
	public void showResults(List<PosterData> posters) {

		this.posters = posters;
		// With searchMode -1 the headers and the index are cleared.
		if (searchMode == -1) {
			setIndexEnabled(false);
			headerAdapter.setHeaders(Collections.emptyList());
		} else {
			// Only title mode 2 and number mode 6 show the fast-scroll index.
			if (searchMode == 2 || searchMode == 6) {
				setIndexEnabled(true);
			}

			GenericSectionizer.Sectionizer<PosterData> sectionizer = PosterData::getPosterRecyclerSection;
			switch (searchMode) {
				case 10:
					sectionizer = PosterData::getPosterRecyclerNumberSection;
					break;
				case 1:
					sectionizer = PosterData::getDayOfWeekPosterNumSection;
					break;
				case 3:
					// Track and field modes put every row under one header, the filter value
					// itself.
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
			GenericSectionizer generic = new GenericSectionizer<>(posters, sectionizer);
			headerAdapter.setHeaders(generic.getSections());
		}
		PosterRowBinder pRowBinder = new PosterRowBinder(cellTextColor);
		PosterSubtitleBinder sBinder = new PosterSubtitleBinder(cellTextColor);
		PosterHeaderBinder sorter = new PosterHeaderBinder();

		Conference conference = getConference();
		SyncService syncService = new SyncService(this, conference);
		Context ctx = getApplicationContext();
		AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
		PosterFavorites posterFavorites = new PosterFavorites(ctx, accountDetails ,syncService);

		PosterBinder posterBinder = new PosterBinder(imageLoader,
				new ItemActionBinder<>(new PosterActionHandler(posterLoader,
						EventScribeApplication.getAccountDetails(), posterFavorites),
						imageLoader, imageOptions, this));
		RecyclerBinder<PosterData, ImageView> imageBinder;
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
		builder.setRowBinder(pRowBinder);
		builder.setSubtitleBinder(sBinder);
		builder.setHeaderBinder(sorter);
		builder.setImageBinder(imageBinder);
		builder.setActionBinder(posterBinder);
		builder.setLayout(R.layout.poster_recycler_row);
		builder.setListener(this);
		adapter = builder.build(this);

		getRecyclerView().setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The LabelProvider is created for its side effect only; the instance is not kept.
		new LabelProvider(getConfig().getLabels());
		Bundle b = getIntent().getBundleExtra("bundle");

		// Extras must be read before super.onCreate, since the base activity may start the first
		// search using searchOption and the filters.
		if (b != null && !b.isEmpty()) {
			b.getString("posterDate");
			topic = b.getString("topic");
			sessionFilter = b.getString("posterSession");
			trackFilter = b.getString("posterTrack");
			fieldValue = b.getString("fieldExtra");
			fieldName = b.getString("fieldColExtra");
			searchOption = b.getInt("searchOption", 0);

			String buildCodeFilterString = b.getString("buildCodeFilter");

			if (StringUtils.isNotEmpty(buildCodeFilterString)) {
				// Multiple build codes arrive joined by "@@@"; for "A@@@B" the search keeps only
				// rows whose buildCodeFilter is A or B.
				buildCodeFilters = buildCodeFilterString.split("@@@");
			}

		}

		// Views bound with BindView, such as rootView and filterFooter, are usable only after this
		// call.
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

		headerAdapter = new SectionHeaderDecoration(
				getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true,
				headerBackgroundColor, headerTextColor);
		// Headers start empty so the decoration draws nothing until showResults supplies sections.
		headerAdapter.setHeaders(Collections.emptyList());
		getRecyclerView().addItemDecoration(headerAdapter);

		posterLoader = new PosterDao(this);

		StringUtils.isTrue(config.getShowPosterPresenters());

		// The footer stays hidden until a date-filtered search builds it in setupDateFilter.
		filterFooter.setVisibility(View.GONE);
	}

	@Subscribe(priority = 1)
	public void onEvent(SyncEvent event) {
		// Only sync events of type 2 rerun the search; priority 1 lets this subscriber run ahead
		// of default-priority ones.
		if (event.getType() == 2) {
			// Rerun the current search on the UI thread.
			EventBus.getDefault().cancelEventDelivery(event);
			runOnUiThread(() -> applyFilter(searchText));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Get the selected item.
		PosterData poster = posters.get(position);
		EventLog.openPoster(this, poster);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.top_filter_recycler_search;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isFilterEnabled() {
		return true;
	}
}
