/*
 * Shows one of several event menus as a list screen, choosing which one from an integer menu id in
 * the launching intent. onCreate reads the intent extras, labels and event settings into fields
 * before calling the base onCreate. filterResults fills the shared items list for the menu id,
 * either with fixed entries taken from configuration or with distinct values loaded from the
 * presentation, poster and booth data, and then narrows it by any typed text. showResults wraps
 * that list in an adapter whose row layout setupActionBar may have changed. onItemClick sends the
 * user on by matching the tapped string against the same labels and forwarding the filter extras
 * it was started with.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.adapters.SelectableListAdapter;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.booths.BoothManager;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.db.DataLoader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.velnevio.mydefaultpname.utils.DataType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Menu ids used here: 1 people, 2 education, 4 presentations, 5 expo, 6 booths, 9 tracks, 10
 * courses, 11 poster tracks, 12 and 21 poster dates, 14 social, 18 poster sessions, 20 topics, 22
 * field values, 23 authors; any other id gives an empty list.
 */
public class MenuActivity extends BaseListActivity {

	/**
	 * Set from the "isMultiField" extra and passed on in the track search bundle. In loadTracks,
	 * true splits each presentation's track on commas, and false splits the track name on "@@@".
	 */
	public boolean isMultiField = false;
	
	public String attendeesLabel = null;
	/**
	 * Assigned in showResults. onItemClick reads the tapped row's string from it, so showResults
	 * must run before rows can be clicked.
	 */
	private ListAdapter adapter = null;
	/**
	 * Read from the "menuId" extra. It defaults to 0, which falls to the default branch of every
	 * switch: no rows, an empty title and no titleKey.
	 */
	private int menuId = 0;
		
	/**
	 * Set from numbered labels in onCreate. Each label is both a row's text and the key
	 * onItemClick compares with equals, so two entries sharing the same text both go to whichever
	 * branch is checked first.
	 */
	private String speakerBiosLabel = null;
	private String appUsersLabel = null;
	private String happeningNowLabel = null;
	private String posterPresentersLabel = null;
	private String presentationsWithNotesLabel = null;
	private String searchOption2Label = null;
	private String exhibitorsLabel = null;
	private String mapsLabel = null;
	private String directoryLabel = null;
	 
	/**
	 * Rebuilt on each filterResults call. The load methods append to it, and several of them check
	 * contains first so that each value appears only once.
	 */
	private List<String> items = new ArrayList<String>();

	// POSTER SPECIFIC
	private ArrayList<String> posterSessionNames = null;


	PresentationSettings presentationSettings;
	BoostSettings boostSettings;
	private LabelProvider labels = null;
	private String topicLabel = null;
	/**
	 * Chosen from menuId in onCreate and passed to BannerBuilder.build in setupActionBar. It stays
	 * null for menus that have no case there.
	 */
	private String titleKey = null;
	private PresentationDao presentationDao = null;
	private PosterDao posterDao = null;
	
	/**
	 * Default row layout. setupActionBar changes it for menus 9, 11, 20, 22 and 23, and
	 * showResults builds the adapter with it.
	 */
	private int rowLayout = R.layout.menu_list_row;
	
	/**
	 * Raw intent strings. The schedule codes and buildCodeFilter can hold several values joined by
	 * "@@@" and are split where they are used. All of these are passed unchanged into the search
	 * bundles in onItemClick.
	 */
	private String scheduleCodeApp = null;
	private String scheduleCode2 = null;
	private String scheduleCode3 = null;
	private String sortFilter = null;
	private String forceStrictSession = null;
	private String buildCodeFilter = null;

	/**
     * Adds the buildCodeFilter value to the query params object if the
     * filter has been set.
     * 
     * @param p the QueryParams object to add the buildCodeFilter value to.
     */
    private void addBuildCodeFilter(final QueryParams p) {
        // A null or empty filter adds no clause. For example, "A@@@B" becomes
        // whereIn("buildCodeFilter", [A, B]).
        if (StringUtils.isNotEmpty(buildCodeFilter)) {
            p.whereIn("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
        }
    }
    
    /**
     * Given a set of search field-specific parameters, opens the
     * filtered search with the appropriate search option and a
     * filter term.
     * 
     * @param searchId the integer code for the search option
     * @param fieldName the field to use in filtering (if needed)
     * @param fieldValue the value to filter on (if needed)
     */
    private void openFilteredSearch(final int searchId, 
            final String fieldName, final String fieldValue) {
        // The bundle carries the search option code, the build code filter (which may be null) and
        // one field/value pair. For "All Posters" the pair is null.
        Bundle bun = new Bundle();
        bun.putInt("searchOption", searchId);
        bun.putString("buildCodeFilter", buildCodeFilter);
        bun.putString(fieldName, fieldValue);
        EventLog.startFilteredSearch(this, bun);
    }
    
	/**
	 * Loads the course name of each presentation, then creates a list
	 * of all distinct values from this field.
	 * 
	 * @throws SQLException
	 */
	private void loadCourses() throws SQLException {		
		//Get categories list and load them
		List<String> scheduleCodeApps = Collections.emptyList();
        // A null or empty code gives an empty list, and the membership test below treats an empty
        // list as "no restriction".
        if (StringUtils.isNotEmpty(scheduleCodeApp)) {
        	scheduleCodeApps = Arrays.asList(scheduleCodeApp.split("@@@"));
        }
		List<String> scheduleCode2s = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCode2)) {
        	 scheduleCode2s = Arrays.asList(scheduleCode2.split("@@@"));
        }
		List<String> scheduleCode3s = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCode3)) {
        	 scheduleCode3s = Arrays.asList(scheduleCode3.split("@@@"));
        }
		List<Presentation> presentations = presentationDao.getPresentationsWithCourses();

		for (Presentation p : presentations) {
			if (StringUtils.isNotEmpty(p.getCourseName())) {
				// A presentation counts only when each of the three code lists is empty or
				// contains that presentation's matching code. For example, with scheduleCode2
				// "X@@@Y" and the other two unset, only presentations whose code2 is X or Y add
				// their course.
				if ((scheduleCode2s.size() <= 0 || scheduleCode2s.contains(p.getScheduleCode2())) && (scheduleCode3s.size() <= 0 || scheduleCode3s.contains(p.getScheduleCode3())) && (scheduleCodeApps.size() <= 0 || scheduleCodeApps.contains(p.getScheduleCodeApp()))) {
					// The linear contains check keeps only the first occurrence of each course
					// name, in the order the DAO returns them.
					if (!items.contains(p.getCourseName())) {
						items.add(p.getCourseName());
					}
				}
			}
		}
	}
	
	/**
	 * Loads the list of booths.
	 * 
	 * @throws SQLException
	 */
	private void loadBooths() throws SQLException {
		// Booth names are queried by the account's event id only. They are added without
		// de-duplication or sorting, in the order the query returns them.
		BoothManager boothMgr = (BoothManager) DataLoader.forType(DataType.BOOTH, getConference());
		QueryParams p = new QueryParams();
		p.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// queryNames' result is cast through a raw ArrayList and treated as a list of names.
		ArrayList<String> boothNames = (ArrayList<String>) (ArrayList) boothMgr.queryNames(p, null);
		
		for (String boothName : boothNames) {
			items.add(boothName);
		}

	}

	/**
	 * Loads the value of the "posterDate" field from each 
	 * posters, then creates a list of all distinct 
	 * values.
	 * 
	 * @throws SQLException
	 */
	private void loadPosterDates() throws SQLException {
		// The poster query is grouped and filtered on posterDate, and start time is added as the
		// ordering, so dates are listed in time order.
		QueryParams p = createPosterQuery("posterDate");	
		// Orders by start time.
		p.orderBy("posterStartTimeUNIX");
		addBuildCodeFilter(p);
		List<PosterData> posters = posterDao.query(p);
		
		for (PosterData pd : posters) {
			items.add(pd.getPosterDate());
		}
	}

	/**
	 * Loads the names of the sessions associated with all posters,
	 * looping through the poster objects and returning their "posterSessionName"
	 * field values. Each result is only included once.
	 * 
	 * @throws SQLException
	 */
	private void loadPosterSessions() throws SQLException {
		// Rows come from the grouped, distinct session query, so each session name should appear
		// once.
		QueryParams p = createPosterQuery("session");
		addBuildCodeFilter(p);
		List<PosterData> posters = posterDao.query(p);
		
		// Each name is appended to items and posterSessionNames at the same index, which keeps a
		// row's position valid as an index into posterSessionNames while the list is unfiltered.
		for (PosterData pd : posters) {
			 items.add(pd.getPosterSessionName());
			 posterSessionNames.add(pd.getPosterSessionName());
		}
	}
	
	/**
	 * Loads the distinct poster topics.
	 * 
	 * @throws SQLException
	 */
	private void loadTopics() throws SQLException {
		QueryParams p = createPosterQuery("topic");
		addBuildCodeFilter(p);
		List<PosterData> posters = posterDao.query(p);
		
		for (PosterData pd : posters) {
			// Turns the HTML entity for an apostrophe back into a plain apostrophe before display.
			items.add(pd.getTopic().replace("&#39;","'"));
		}
	}
	
	/**
	 * Load field values based on the passed in field.
	 */
	private void loadFieldValues(String filter) {
		// These local variables shadow the fields of the same name and are read again from the
		// intent. "field" names the presentation column whose values are listed.
		String scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
		String scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		String scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		String field = getIntent().getStringExtra("field");
	
		// The DAO returns the distinct values of the column, restricted by the three schedule
		// codes.
		List<String> storedFields = presentationDao.getDistinctFieldValues(field, scheduleCodeApp, scheduleCode2, scheduleCode3);
		
		int size = storedFields.size();
		for (int index = 0; index < size; index++) {
			String fieldData = storedFields.get(index);

			// Blank and whitespace-only values are dropped; the typed filter is matched
			// case-insensitively here and again in filterResults.
			if ((StringUtils.isNotEmpty(fieldData)) && !(fieldData.trim().equals(""))) {
				// An empty filter keeps every non-blank value. For example, the filter "onc" keeps
				// "Oncology" and "Clinical Oncology".
				if (TextUtils.isEmpty(filter) || fieldData.toLowerCase().contains(filter.toLowerCase())) {
					items.add(fieldData);
				}
			}
		}
		 // This sort is applied only here, so menu 22 rows are alphabetical regardless of the
		 // DAO's order.
		 Collections.sort(items, String.CASE_INSENSITIVE_ORDER);


	}
	
	/**
	 * Loads the distinct presentation authors.
	 * @throws SQLException
	 */
	private void loadAuthors() throws SQLException {		
		//Get categories list and load them
		List<String> scheduleCodeApps = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCodeApp)) {
        	scheduleCodeApps = Arrays.asList(scheduleCodeApp.split("@@@"));
        }
		List<String> scheduleCode2s = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCode2)) {
        	 scheduleCode2s = Arrays.asList(scheduleCode2.split("@@@"));
        }
		List<String> scheduleCode3s = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCode3)) {
        	 scheduleCode3s = Arrays.asList(scheduleCode3.split("@@@"));
        }
		List<Presentation> presentations = presentationDao.getPresentationsWithAuthors();
		
		for (Presentation p : presentations) {
			// This is the inverse of the course test: a presentation is skipped when any non-empty
			// code list lacks its matching code.
			if ((scheduleCode2s.size() > 0 && !scheduleCode2s.contains(p.getScheduleCode2())) || (scheduleCode3s.size() > 0 && !scheduleCode3s.contains(p.getScheduleCode3())) || (scheduleCodeApps.size() > 0 && !scheduleCodeApps.contains(p.getScheduleCodeApp()))) {
				continue;
			}
			//Don't list the same author twice
			if (!items.contains(p.getAuthorsDisplay())) {
				items.add(p.getAuthorsDisplay());
			}
		}
	}
	
	
	/**
	 * Loads the distinct track names of the presentations.
	 * 
	 * @throws SQLException
	 */
	private void loadTracks() throws SQLException {
		//Get categories list and load them
		List<String> scheduleCodeApps = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCodeApp)) {
        	scheduleCodeApps = Arrays.asList(scheduleCodeApp.split("@@@"));
        }
		List<String> scheduleCode2s = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCode2)) {
        	 scheduleCode2s = Arrays.asList(scheduleCode2.split("@@@"));
        }
		List<String> scheduleCode3s = Collections.emptyList();
        if (StringUtils.isNotEmpty(scheduleCode3)) {
        	 scheduleCode3s = Arrays.asList(scheduleCode3.split("@@@"));
        }
		List<Presentation> presentations = presentationDao.getPresentationsWithTracks();

		for (Presentation p : presentations) {
			if ((scheduleCode2s.size() > 0 && !scheduleCode2s.contains(p.getScheduleCode2())) || (scheduleCode3s.size() > 0 && !scheduleCode3s.contains(p.getScheduleCode3())) || (scheduleCodeApps.size() > 0 && !scheduleCodeApps.contains(p.getScheduleCodeApp()))) {
				continue;
			}
			
			// For example, the track "Cardio, Imaging" becomes the rows "Cardio" and "Imaging"
			// after trimming. Any part already listed is skipped.
			if (isMultiField) {
				 String[] multiFieldTracks = p.getTrack().split(",");
				 for (String t : multiFieldTracks) {
					 t = t.trim();
					 if (!items.contains(t)) {
						 items.add(t);
					 }
				 }
			} else {
				// This branch checks the track value, then adds each trimmed "@@@" part of the
				// presentation data's track name. For example, "Cardio@@@Imaging" gives two rows.
				if (!items.contains(p.getTrack())) {
					//Don't list the same track twice
					String[] multiFieldTracks = p.getPresentationData().getTrackName().split("@@@");
					 for (String t : multiFieldTracks) {
						 t = t.trim();
						 if (!items.contains(t)) {
							 items.add(t);
						 }
					 }
				}
			}
			
	
		}
	}


	/**
	 * Sets up a basic poster query for filling out the
	 * posters list.
	 * 
	 * @return QueryParam a distinct query for the posters of the current
	 * event, sorting by the passed sort field, grouping by the same field
	 * and leaving out empty values of it.
	 */
	private QueryParams createPosterQuery(final String sortField) {
		// Every poster list is limited to the current event's id and de-duplicated on the given
		// field by groupBy and setDistinct.
		QueryParams p = new QueryParams();
		p.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		p.groupBy(sortField);
		p.orderBy(sortField);
		// Leaves out posters whose value for this field is the empty string.
		p.whereNot(sortField, "");
		p.setDistinct(true);

		return p;
	}
	


	
	/**
	 * Based on the menu ID, filter the list
	 */
	@Override
	public List filterResults(CharSequence constraint) {
		// Cleared first, so repeated filter calls never add the same entries again.
		items.clear();
		
		try {
			// Menus 1, 2, 4, 5 and 14 list fixed entries chosen from configuration. The other ids
			// load data rows.
			switch(menuId) {
				case 1:
					//People Menu
					//Show Speaker Bios
					if (getConfig().showSpeakerBios() && getConfig().hasPresentations()) {
						items.add(this.speakerBiosLabel);
					}
					//Show Poster Presenters
					if (getConfig().showPosterPresenters() && getConfig().hasPosters()) {
						items.add(this.posterPresentersLabel);
					}
					//Show App Users
					if (getConfig().hasAppUsers() && EventScribeApplication.getAccountDetails().hasAppUserAccess(getConfig().getAppUserAccessLevels())) {
						items.add(appUsersLabel);				
					}
					//Show Attendees
					if (getConfig().hasAttendees()) {
						items.add(this.attendeesLabel);
					}
					//Show Who's Who
					if (StringUtils.isNotEmpty(getConfig().getWhosWhoMode())) {
						items.add(getConfig().getWhosWhoLabel());
					}
					//Show Team Members
					if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(boostSettings.getBoostTeamMemberRoles())) {
						// Added only when the account has one of the team member roles from the
						// boost settings.
						items.add(getConfig().getTeamMemberBrowseByLabel());
					}
				break;
				case 2:
					//"Education" Menu
					//Show Happening Now
					if (getConfig().showHappeningNow()) {
						items.add(happeningNowLabel);
					}
					//Show Sessions
					items.add(getConfig().getLabelPresentationSection());
					//Show My Plan
					items.add(getConfig().getLabelMyPlan());
				break;
				
				
				case 4:
					//PRESENTATIONS MENU
					if (presentationSettings.isSuperSessionsEnabled()) {
						items.add(presentationSettings.getBrowseBySuperSessionLabel());
					}

					//Show Sessions
					if (getConfig().hasSearchByDate()) {
						items.add(getConfig().getLabelSearchByDay());
					}
					if (getConfig().showCourses()) {
						items.add(getConfig().getLabelSearchByCourse());
					}
					if (getConfig().showTracks()) {
						items.add(getConfig().getLabelSearchByTrack());
					}
					// Added without a configuration check, and so is the speaker search entry.
					items.add(getConfig().getLabelPresentationTitles());
					
					//Show "Browse By #"
					if (getConfig().showBrowseByPresentationNumber()) {						
						items.add(getConfig().getLabelBrowseByPresentationNumber());
					}
					items.add(getConfig().getLabelSearchBySpeaker());
					
					//Show Thumbnails
					if (getConfig().showThumbsPage()) {
						// This literal text is also what onItemClick matches for this row.
						items.add("Presentation Thumbnails");
					}
					
					//	Presentations With Notes
						items.add(presentationsWithNotesLabel);
					if (StringUtils.isNotEmpty(searchOption2Label)) {
						items.add(searchOption2Label);
					}
					break;
				case 5:
					//Expo Menu
					
					//Show Exhibitors as default
					items.add(exhibitorsLabel);

					//Show Map
					items.add(mapsLabel);
					
					//Directory
					items.add(directoryLabel);
					
					//Floorplan
					if (StringUtils.isNotEmpty(getConfig().getPhoneExpoMap()) && !getResources().getBoolean(R.bool.showExhibitorMap)) {
						// Shown only when an expo map URL is set and the showExhibitorMap resource
						// flag is false. The literal text is matched in onItemClick.
						items.add("Exhibit Floorplan");
					}
					break;
				case 6:
					loadBooths();
					break;
				case 9:
					loadTracks();				
					// Tracks and courses are gathered in data order, so they are sorted
					// afterwards, ignoring case.
					Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
					break;
				case 10:
					loadCourses();
					Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
					break;
				case 11:

					// Poster tracks are loaded inline with the same grouped query and build code
					// filter that the other poster lists use.
					QueryParams tracks = createPosterQuery("track");
					addBuildCodeFilter(tracks);
					List<PosterData> trackPosters = posterDao.query(tracks);
					for (PosterData tp : trackPosters) {
						items.add(tp.getPosterTrack());
					}
					break;
				case 12:
					loadPosterDates();
					break;
				case 14:
					
					//TWITTER
					if (!StringUtils.isEmpty(getConfig().getLabelTwitter())) {
						items.add(this.getConfig().getLabelTwitter());
					}
					//LINKEDIN
					if (StringUtils.isNotEmpty(getConfig().getLinkedInURL()) && StringUtils.isNotEmpty(labels.getLabel(14))) {
						// Both the URL and label 14 must be present. onItemClick uses label 14 to
						// recognise this row.
						items.add(labels.getLabel(14));
					}
					//FACEBOOK
					if (!StringUtils.isEmpty(getConfig().getLabelFacebook())) {
						items.add(this.getConfig().getLabelFacebook());
					}
					//PHOTOS
					if (!getConfig().suppressCamera()) {
						String photoLabel;
						if (StringUtils.isNotEmpty(getConfig().getLabelPhoto())) {
							photoLabel = getConfig().getLabelPhoto();
						} else {
							// The fallback string resource is also accepted by onItemClick as the
							// photos row.
							photoLabel = getString(R.string.photos);
						}
						items.add(photoLabel);
					}
					//INSTAGRAM
					if (StringUtils.isNotEmpty(getConfig().getInstagramURL()) && StringUtils.isNotEmpty(labels.getLabel(20))) {
						items.add(labels.getLabel(20));
					}
					break;
				case 18:
					loadPosterSessions();
					break;
				case 20:
					loadTopics();
					break;
				case 21:
					loadPosterDates();
					break;
				case 22:
					// Passes the typed text on so values are filtered while loading. The general
					// filter below then runs again with the same text.
					loadFieldValues((String)constraint);
					break;
				case 23: 
					loadAuthors();
					break;
				default:
					//no default items.
					break;
			}
		
		}catch(SQLException e) {
			// Rows added before the exception stay in items and still go through the text filter
			// below.
			showDatabaseError();
		}
	
		//If there is a filter, filter the items.
		if (StringUtils.isNotEmpty(constraint)) {
			String filterString = constraint.toString();
			List<String> filteredList = new ArrayList<String>();
			for (String item : items) {
				if (item.toLowerCase().contains(filterString.toLowerCase())) {
					filteredList.add(item);
				}
			}				
			return filteredList;
		} 	
		// With no constraint the shared items list itself is returned, not a copy.
		return items;	
	}
	
	
	
	
	 @Override
	 public boolean isTextFilterEnabled() {	
		 // Must stay in step with isSelectableList and showResults, which list the same menu ids
		 // plus 11 and 23.
		 if (menuId == 22 || menuId == 9 || menuId == 10) {
			 return true;
		 }
		 return false;
	 }
	 
	 @Override
		protected boolean isSelectableList() {
			 	// The data-driven lists that use selectable rows. These must match the ids checked
			 	// in showResults.
			 	if (menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23) {
					 	return true;
				}	 
				return false;
	 }
	 
	 @Override
	 public boolean showsHeader() {
			// Neither a header nor search is used on these menus.
			return false;
	 }
	 @Override
	 public boolean isSearchEnabled() {
		 return false;
	 }
	 
	@Override
	public void showResults(List adapterItems) {
		
		// Data lists get SelectableListAdapter. Fixed menus get a plain ArrayAdapter that writes
		// each string into R.id.list_content.
		if (menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23) {
			  adapter = new SelectableListAdapter(this, rowLayout, adapterItems);
			  setSelectableRows(true);
		} else {
		    adapter = new ArrayAdapter<String>(this, rowLayout,
			        R.id.list_content, adapterItems);
		    setSelectableRows(false);
	
		}
		setResultsAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every field is filled before super.onCreate is called, so any override the base class
		// runs during its onCreate already sees them.
		presentationDao = new PresentationDao(getApplicationContext(), getConference());
		posterDao = new PosterDao(getApplicationContext());
		labels = new LabelProvider(getConfig().getLabels());
		
		presentationSettings = getConfig().getEventJson().getPresentationSettings();
		boostSettings = getConfig().getEventJson().getBoostSettings();

		speakerBiosLabel = labels.getLabel(3);
		attendeesLabel = labels.getLabel(16);
		appUsersLabel = labels.getLabel(5);
		posterPresentersLabel = labels.getLabel(4);
		// orDefault supplies the fallback text when label 21 is not usable. The happening-now
		// label gets its fallback the same way.
		presentationsWithNotesLabel = StringUtils.orDefault(labels.getLabel(21), getString(R.string.presentations_with_notes));
		searchOption2Label = labels.getLabel(23);
		exhibitorsLabel = labels.getLabel(7);
		mapsLabel = labels.getLabel(8);
		directoryLabel = labels.getLabel(9);
		topicLabel = labels.getLabel(34);
		happeningNowLabel = StringUtils.orDefault(labels.getLabel(36), "Happening Now");
		
		isMultiField = getIntent().getBooleanExtra("isMultiField", false);
		
		scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
		scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		sortFilter = getIntent().getStringExtra("sortFilter");
		forceStrictSession = getIntent().getStringExtra("FORCESTRICTSESSION");
		buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");

		menuId = getIntent().getIntExtra("menuId",0);
		
		// Case 2 falls through to "Presentations". Ids not listed leave titleKey null.
		switch (menuId) {
	    	case 1:
	    		//People Menu
	    		titleKey = "People";
				break;
			case 2:
				//"Education"
			case 4:
			case 22:
			case 9:
			case 10:
			case 23:
			  	titleKey = "Presentations";
				break;
			case 18:
			case 20:
			case 21:
			case 12:
			case 11:
			  	titleKey = "Posters";
				break;
			default:
				break;
		}	
		
		super.onCreate(savedInstanceState);
	}
	

	@Override
     public void onResume() {
             // A fresh list on each resume keeps session names from building up across visits. It
             // has to exist before loadPosterSessions appends to it.
             posterSessionNames = new ArrayList<String>();

		   super.onResume();
    }

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	    // The tapped row's text drives every branch below. Menu 18 also uses the position.
	    String value = (String) adapter.getItem(position);
	    // Collects string extras for showSearch in menus 10 and 22.
	    HashMap<String, String> bundle = new HashMap<String, String>();
	    switch (this.menuId) {
	    	// Each person entry also re-checks the configuration flag that allowed the row to be
	    	// shown.
	    	case 1:
	    		//People Menu
	    			if (speakerBiosLabel.equals(value) && getConfig().showSpeakerBios()) {
	    				EventLog.showSpeakers(MenuActivity.this);
					} else if (posterPresentersLabel.equals(value) && getConfig().showPosterPresenters()) {
						EventLog.showPosterPresenters(MenuActivity.this);
					} else if (attendeesLabel.equals(value) && getConfig().hasAttendees()) {
						EventLog.showAttendees(MenuActivity.this);
					} else if (appUsersLabel.equals(value) && getConfig().hasAppUsers()) {
						EventLog.showAppUsers(MenuActivity.this);
					} else if (value.equals(getConfig().getWhosWhoLabel()) && getConfig().hasWhosWho()) {
						EventLog.showWhosWho(MenuActivity.this);
					} else if (value.equals(getConfig().getTeamMemberBrowseByLabel())) {
						EventLog.showTeamMembers(MenuActivity.this);
					}
	    		break;
	    	case 2:
        		//Education
				if (getConfig().getLabelPresentationSection().equals(value)) {
					// Opens menu id 4, the presentations menu built in filterResults.
					EventLog.showMenu(MenuActivity.this, 4, null);
				} else if (getConfig().getLabelMyPlan().equals(value)) {
					EventLog.showMyPlan(MenuActivity.this);
				} else if (happeningNowLabel.equals(value)) {
					// Search option 5 is used for the happening-now entry.
					EventLog.showPresentationSearch(MenuActivity.this, 5);
				} 
	    		break;
			case 4:
				if (getConfig().getLabelSearchByDay().equals(value)) {
					// Only scheduleCodeApp is forwarded here. The other flags come from
					// configuration and presentation settings.
					Bundle dayBundle = new Bundle();
					dayBundle.putString("scheduleCodeApp", scheduleCodeApp);					
					EventLog.showBrowseByDay(this, dayBundle, getConfig().showSessions(), presentationSettings.isTabbedBrowseByDayEnabled(), presentationSettings.isSuperSessionsEnabled());
					
				} else if (getConfig().getLabelPresentationTitles().equals(value)) {
					EventLog.showPresentationSearch(MenuActivity.this, 0);
				} else if (value.equals(getConfig().getLabelSearchByCourse()) && getConfig().showCourses()) {
					EventLog.showMenu(MenuActivity.this, 10, null);
				} else if (getConfig().getLabelBrowseByPresentationNumber().equals(value)) {
					EventLog.showPresentationSearch(MenuActivity.this, 12);
				} else if (getConfig().getLabelSearchBySpeaker().equals(value)) {
					EventLog.showSpeakerSearch(MenuActivity.this, null);
				} else if (getConfig().getLabelSearchByTrack().equals(value)) {
					EventLog.showMenu(MenuActivity.this, 9, null);
				} else if ("Presentation Thumbnails".equals(value)) {
					Intent thumbnailsIntent = new Intent(MenuActivity.this, ThumbnailSearchActivity.class);
					startActivity(thumbnailsIntent);							
				} else if (presentationsWithNotesLabel.equals(value)) {
					EventLog.showPresentationSearch(MenuActivity.this, 6);
				} else if (searchOption2Label.equals(value)) {
					EventLog.showPresentationSearch(MenuActivity.this, 2);
				} else if ("QR Scan Presentation".equals(value)) {
					EventLog.showQrScanner(MenuActivity.this);
				} else if (presentationSettings.getBrowseBySuperSessionLabel().equals(value)) {
					// Opens the super session screen with an empty bundle as the "bundle" extra.
					final Bundle superSessionBundle = new Bundle();
					final Intent superSessionIntent = new Intent(this, SuperSessionBrowseByDateWithFilterActivity.class);
					superSessionIntent.putExtra("bundle", superSessionBundle);
					startActivity(superSessionIntent);
				}
				break;
			case 5:
				// Exhibitors opens menu 6, which lists booth names.
				if (exhibitorsLabel.equals(value)) {
					EventLog.showMenu(MenuActivity.this, 6, null);
				} else if (mapsLabel.equals(value)) {
					// In showExpo, 2 is used for the map and 1 for the directory. Menu 6 passes 2
					// together with the tapped booth name.
					EventLog.showExpo(this, true, 2, null);
				} else if (directoryLabel.equals(value)) {
					EventLog.showExpo(this, true, 1, null);
				} else if ("Exhibit Floorplan".equals(value)) {
					EventLog.openUrl(this, getConfig().getPhoneExpoMap());	
				}
				break;
			case 6:
				EventLog.showExpo(this, true, 2, value);
				break;
			case 9: {
				// Search option 7 with the tapped track name. Each optional filter is forwarded
				// only when it is non-empty, so the search never receives empty strings for these
				// keys.
				Bundle bun = new Bundle();
				bun.putInt("searchOption", 7);
				bun.putString("trackName", value);
				bun.putBoolean("isMultiField", isMultiField);
				if (StringUtils.isNotEmpty(scheduleCode2)) {
					bun.putString("scheduleCode2", scheduleCode2);
				}
				if (StringUtils.isNotEmpty(scheduleCodeApp)) {
					bun.putString("scheduleCodeApp", scheduleCodeApp);
				}
				if (StringUtils.isNotEmpty(scheduleCode3)) {
					bun.putString("scheduleCode3", scheduleCode3);
				}
				if (StringUtils.isNotEmpty(sortFilter)) {
					bun.putString("sortFilter", sortFilter);
				}
				if (StringUtils.isNotEmpty(forceStrictSession)) {
					bun.putString("FORCESTRICTSESSION", forceStrictSession);
				}
			    EventLog.showTrackSearch(this, bun);
				break;
			}
			case 10:
				// Course search uses showSearch option 11 with the same optional filters.
				bundle.put("courseName", value);
				if (StringUtils.isNotEmpty(scheduleCode2)) {
					bundle.put("scheduleCode2", scheduleCode2);
				}
				if (StringUtils.isNotEmpty(scheduleCode3)) {
					bundle.put("scheduleCode3", scheduleCode3);
				}
				if (StringUtils.isNotEmpty(scheduleCodeApp)) {
					bundle.put("scheduleCodeApp", scheduleCodeApp);
				}
				if (StringUtils.isNotEmpty(sortFilter)) {
					bundle.put("sortFilter", sortFilter);
				}
				if (StringUtils.isNotEmpty(forceStrictSession)) {
					bundle.put("FORCESTRICTSESSION", forceStrictSession);
				}
				EventLog.showSearch(MenuActivity.this, 11, bundle);
				break;
			case 11:
				// Each poster menu maps to its own search option code and field name: 3 for track,
				// 7 and 11 for date, 8 for session, 10 for topic.
				openFilteredSearch(3, 
	                    "posterTrack", value);
				break;
			case 12:
				openFilteredSearch(7, 
                        "posterDate", value);
				break;
			case 14:
				if (value.equals(getConfig().getLabelFacebook())) {
					EventLog.openUrl(MenuActivity.this, getConfig().getFacebookURL());
				} else if (value.equals(getConfig().getLabelTwitter())) {
					EventLog.showTwitter(MenuActivity.this, getConfig().getTwitterURL());
				} else if (value.equals(getConfig().getLabelPhoto()) || getString(R.string.photos).equals(value)) {
					EventLog.showPhotos(this);
				} else if (labels.getLabel(20).equals(value)) {
					EventLog.openUrl(getApplicationContext(), getConfig().getInstagramURL());
				} else if (labels.getLabel(14).equals(value)) {
					EventLog.openUrl(getApplicationContext(), getConfig().getLinkedInURL());
				}
				break;
			case 18:
				// The session name is taken from posterSessionNames by position instead of from
				// the adapter. "All Posters" opens option 2 with no field filter.
				String session = posterSessionNames.get(position);
				if (session.equals("All Posters")) {
					openFilteredSearch(2, null, null);
				} else {
					openFilteredSearch(8,
	                        "posterSession", session);
				}
				break;
			case 20:
				openFilteredSearch(10, 
                        "topic", value);
				break;
			case 21:
				openFilteredSearch(11, 
                        "posterDate", value);
				break;				
			case 22:
				// Passes the column name that loadFieldValues listed along with the tapped value,
				// for search option 13.
				bundle.put("fieldName", getIntent().getStringExtra("field"));
			  	bundle.put("fieldValue",value);
				if (StringUtils.isNotEmpty(scheduleCode2)) {
					bundle.put("scheduleCode2", scheduleCode2);
				}
				if (StringUtils.isNotEmpty(scheduleCode3)) {
					bundle.put("scheduleCode3", scheduleCode3);
				}
				if (StringUtils.isNotEmpty(scheduleCodeApp)) {
					bundle.put("scheduleCodeApp", scheduleCodeApp);
				}
				if (StringUtils.isNotEmpty(sortFilter)) {
					bundle.put("sortFilter", sortFilter);
				}
				if (StringUtils.isNotEmpty(forceStrictSession)) {
					bundle.put("FORCESTRICTSESSION", forceStrictSession);
				}
				EventLog.showSearch(MenuActivity.this, 13, bundle);
				break;
			default:
				if ("QR Scan Presentation".equals(value)) {
					EventLog.showQrScanner(MenuActivity.this);
				}
				break;
		}
	}

	@Override
	protected void setupActionBar() {
		// The title starts empty, and menus with no case below, such as 22 and 23, keep that empty
		// title.
		this.actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
		String title = "";
		
		switch (menuId) {
    	case 1:
    		//People Menu
    		title = labels.getLabel(0);
			break;
		case 2:
			title = getConfig().getLabelEducationSection();
      		break;
		case 4:
			title = getConfig().getLabelPresentationSection();
      		break;
		case 5:
			title = labels.getLabel(10);
			break;
		case 6:
			//Expo Menu
			title = exhibitorsLabel;
			break;
		case 7:
			//Map
			title = mapsLabel;
			break;
		case 8:
			//Directory
			title = directoryLabel;
			break;
		case 9:
			// rowLayout is set here, so the adapter must be created after setupActionBar for
			// the layout to apply.
			rowLayout = R.layout.poster_track_row;
			title = getConfig().getLabelSearchByTrack();
			break;
		case 10:
			title = getConfig().getLabelSearchByCourse();
			break;
		case 11:
			// Menus 11 and 20 use the same track row layout as menu 9.
			rowLayout = R.layout.poster_track_row;
			title = this.getConfig().getLabelPosterTrack();
			break;
		case 12:
			title = this.getConfig().getLabelBrowseByPosterDay();
			break;
		case 14:
			title = this.getConfig().getLabelSocial();
			break;
	    case 18:
	    	title = getConfig().getLabelBrowseByPosterSession();
	        break;
		case 20:
			rowLayout = R.layout.poster_track_row;
			title = topicLabel;
			break;
		case 22:
			rowLayout = R.layout.poster_track_row;
			break;
		case 23:
			rowLayout = R.layout.recycler_presenter_row;
			break;
		}
		
		// Applies the title chosen above to the action bar.
		this.actionBarTitle.setTitle(title);
		
		//Shows the banner for text-filtered lists and the main menus
		if (isTextFilterEnabled() || menuId == 1 || menuId == 9 || menuId == 4 || menuId == 2) {
			
			// The banner is built from titleKey. It is shown for the text-filtered menus 9, 10 and
			// 22 and for the main menus 1, 2 and 4.
			this.setBanner(new BannerBuilder(getConference(), getAppInfo(), this.getImageLoader(), getBannerHolder()).build(titleKey));
		}
		 
	}

	

}
