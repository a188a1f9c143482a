/*
 * Lists a conference's presentations, and optionally a session header above them, in a searchable
 * list. onCreate parses the launching bundle into a PresentationQuery and a browse mode.
 * filterResults picks a DAO query and in-memory sort for that mode and sets sortMode and
 * presentationList. showResults builds SearchListAdapter or SessionListAdapter from those two
 * fields rather than from its argument, so it relies on filterResults having run first. When the
 * config enables the session profile page and the query's session exists, onCreate also fills the
 * header with presenters, badges, custom fields, abstract, time, track, type, location and a
 * secondary menu. Picking a date in the optional footer returns its index to the caller and closes
 * the screen.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.account.AttendeeBoostAccess;
import com.velnevio.mydefaultpname.adapters.SearchListAdapter;
import com.velnevio.mydefaultpname.adapters.SessionListAdapter;
import com.velnevio.mydefaultpname.badges.BadgeRenderer;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.bookmarks.BookmarkListener;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.footer.FilterFooter;
import com.velnevio.mydefaultpname.images.options.ProgressBarImageLoadCallback;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.menu.MenuBuilder;
import com.velnevio.mydefaultpname.menu.secondary.SecondaryMenu;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationComparator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDateComparator;
import com.velnevio.mydefaultpname.presentations.PresentationDayAscComparator;
import com.velnevio.mydefaultpname.presentations.PresentationDayDescComparator;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNameComparator;
import com.velnevio.mydefaultpname.presentations.PresentationNumberOrderComparator;
import com.velnevio.mydefaultpname.presentations.PresentationQuery;
import com.velnevio.mydefaultpname.presentations.PresentationSequenceComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.PresentationNumberComparator;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationFilters;
import com.velnevio.mydefaultpname.presentations.PresentationTitleComparator;
import com.velnevio.mydefaultpname.presenters.PresenterBundle;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;
import com.velnevio.mydefaultpname.sessions.SessionRepository;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncService;
import com.velnevio.mydefaultpname.utils.NaturalOrderComparator;
import com.velnevio.mydefaultpname.utils.ViewUtils;
import com.velnevio.mydefaultpname.utils.ui.UiUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import com.velnevio.mydefaultpname.images.DisplayOptionsFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An activity that searches the database of presentations (sessions)
 * and displays them in a list to the users
 */
public class PresentationSearchActivity extends BaseListActivity {
    
    /**
     * Browse mode used when the query does not ask for a specific listing; filterResults treats mode 0
     * as the only one that applies the browse-by-title BCF filter.
     */
    public static final int DEFAULT_VIEW_MODE = 0;
    
    /**
     * The adapter currently attached to the list. Both row click handlers read items from it by
     * index, so showResults must have set it before any click.
     */
    ListAdapter adapter = null;
    /**
     * Typed references to the same instance stored in adapter. Only the one matching the branch
     * showResults took is replaced; the other keeps whatever it held before.
     */
    private SearchListAdapter searchListAdapter;
    private SessionListAdapter sessionListAdapter;
    /**
     * Result of the most recent filterResults run, replaced on every run. showResults filters and
     * displays this field, not the list it is passed.
     */
    PresentationList presentationList = null;
    /**
     * Passed unchanged to both adapters. filterResults sets it to true on every run and nothing
     * here sets it to false.
     */
    boolean showDateHeaders = true;
    /**
     * Read from the query in onCreate. filterResults switches on it, and openPresentation checks
     * it for 7 before adding the track name.
     */
    int browseMode = DEFAULT_VIEW_MODE;
    /**
     * Sort mode passed to the list adapters: -1 selects SearchListAdapter, any other value selects
     * SessionListAdapter, and 2 also turns on fast scroll. filterResults overwrites it on every run.
     */
    int sortMode = 1;
    /**
     * Display flags handed unchanged to whichever adapter showResults builds; this class never
     * changes them.
     */
    boolean showTimes = true;
    boolean showLocations = true;
    boolean showIcons = true;
    /**
     * DAO used for every query in filterResults, for the bookmark refresh and update in the
     * secondary menu, and as an argument to both adapters.
     */
    private PresentationDao presentationRepository = null;
    /**
     * Copied from the bundle's sortFilter extra only when that extra is non-empty. Most modes
     * compare it with SORTBYTITLE, SORTBYDATE or SORTBYPRESNUM; mode 17 parses it as a number. The
     * day sort near the end of filterResults runs only while it is empty.
     */
    private String sortFilter = "";
    /**
     * Built from the bundle and parsed in onCreate. It supplies the where params, browse mode,
     * session id, filter, date, track name and the hour, date, day and time view flags.
     */
    private PresentationQuery presentationQuery;
    /**
     * The bundle extra named bundle from the launching intent. showResults reads footerDatesExtra
     * and DATE from it.
     */
    private Bundle bundleExtras;
    /**
     * From the config's enforceStrictSessions, and passed to every findWithSessions call.
     */
    private Boolean strictSessions = false;

    /**
     * True only when the profile page is enabled and the query's session exists. It turns off
     * search and filtering and asks for the profile layout.
     */
    private Boolean sessionProfileMode = false;
    
    /**
     * Footer views looked up after super.onCreate. showResults makes the footer visible and fills
     * it when the bundle carries dates.
     */
    RelativeLayout filterFooter = null;
    RadioGroup footerFilterGroup = null;
    
    @Override
    protected void setupActionBar() {
    	actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
    	setBanner(new BannerBuilder(getConference(), getAppInfo(), imageLoader, getBannerHolder()).build("Presentations"));
    }
    
    /**
     * Builds a new SessionRepository on each call and looks up the query's session id. onCreate
     * calls it several times, and each call does its own lookup.
     */
    private Session loadCurrentSession () {
    	return new SessionRepository(getApplicationContext(), getConference()).getSession(this.presentationQuery.getSessionId());
    }
    
	/**
	 * Picks the query and sort order for the current browse mode, then sets sortMode so
	 * showResults chooses the matching adapter and grouping. Some modes return early and skip
	 * the notebook/boost merge, the day sort, the BCF filter and the visibility filter. Only the
	 * modes that break out reach the shared find at the end. A database error shows the error
	 * handler and returns null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List filterResults(CharSequence constraint) {
        // Only SQLException is caught. Any other exception from the DAO, parsing or sorting leaves
        // this method.
        try {
            showDateHeaders = true;
            // The default order is start time, then sorting title. COLLATE NOCASE binds only to
            // the expression before it, so only the title column is compared case-insensitively.
            String sortStatement = String.format("%s COLLATE NOCASE",
        		TextUtils.join(", ", new String[] { "presentationTimeStartUNIX", "PresentationTitleSorting" }));
            // Filters added to this map: schedule code P, bookmarked 1 when the inherited
            // bookmarkedOnly flag is set, and the account's client and event ids.
            HashMap<String, String> additionalWhereParams = presentationQuery.getWhereParams();
            additionalWhereParams.put("scheduleCode", "P");
            if (bookmarkedOnly) {
                additionalWhereParams.put("bookmarked", "1");
            }
            // These are starting values that the browse mode switch may overwrite. Hour view gives
            // 3; date or day view gives 1. If hour and date flags are both true, the later test
            // wins and leaves 1. With neither flag, sortMode keeps its value from the previous
            // run, or 1 on the first run.
            if (presentationQuery.isHourView()) {
            	sortMode = 3;
            }
            if (presentationQuery.isDateView() || presentationQuery.isDayView()) {
            	sortMode = 1;
            }
            additionalWhereParams.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
            additionalWhereParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            // Cases 2, 5, 6, 8, 12, 13 and 17 always return their own list. Case 7 or 10 returns
            // when sessions are shown, case 11 when sorting by number or when sessions are shown,
            // and default for SORTBYPRESNUM or SORTBYTITLE. Cases 9 and 16, and the remaining
            // paths of 7, 10, 11 and default, break to the shared code.
            switch (browseMode) {
                case 2:
        			// Mode 2 takes findAll with the constraint and where params, and leaves
        			// sortMode as set above.
        			presentationList = presentationRepository.findAll(constraint, additionalWhereParams);
        			return presentationList;

                case 16:
                	// Mode 16 orders by sorting title alone, giving "PresentationTitleSorting
                	// COLLATE NOCASE", and groups by title with sortMode 2.
                	sortStatement = String.format("%s COLLATE NOCASE", TextUtils.join(", ", new String[] { "PresentationTitleSorting" }));
        			sortMode = 2;
        			break;

                case 17: {
                	presentationList = presentationRepository.findWithSessions(constraint, getConfig().getByDaySorting(), getConference(), additionalWhereParams, strictSessions);
                	// Mode 17 reads sortFilter as a decimal integer; parseInt throws
                	// NumberFormatException for anything else, and that exception is not caught
                	// here. Code 71 gives sortMode 1 and the date comparator. Code 73 gives -1
                	// (the search adapter) and number order. Code 72 gives sortMode 2 with the
                	// name comparator. Any other code gives sortMode 2 with the date comparator.
                	int sortCode = Integer.parseInt(sortFilter);
                	if (sortCode == 71) {
                		sortMode = 1;
                	} else if (sortCode == 73) {
                		sortMode = -1;
                	} else {
                		sortMode = 2;
                	}
                	Comparator comparator;
                	switch (sortCode) {
                		case 71:
                			comparator = new PresentationDateComparator();
                			break;
                		case 72:
                			comparator = new PresentationNameComparator();
                			break;
                		case 73:
                			comparator = new PresentationNumberOrderComparator();
                			break;
                		default:
                			comparator = new PresentationDateComparator();
                			break;
                	}
                	// Collections.sort sorts presentationList in place through its List interface,
                	// replacing the order findWithSessions returned.
                	Collections.sort(presentationList, comparator);
                	return presentationList;
                }

                case 5:
                	// Happening now keeps the default time and title order. onCreate also runs
                	// this mode once before the layout exists, so it can close the screen when the
                	// result is empty.
                	presentationList = presentationRepository.findHappeningNow(sortStatement, constraint, additionalWhereParams);
        			return presentationList;

                case 6:
                    // Mode 6 lists by session with no sort statement of its own and keeps the
                    // sortMode set above.
                    presentationList = presentationRepository.findBySession(constraint, additionalWhereParams);
                    return presentationList;

                case 7:
                	// Mode 7 starts at -1, but every path below replaces it: 2 for SORTBYTITLE and
                	// 1 for everything else.
                	sortMode = -1;
                	if (getConfig().showSessions()) {
                		presentationList = presentationRepository.findWithSessions(constraint, getConfig().getByDaySorting(), getConference(), additionalWhereParams, strictSessions);
            			
            			// SORTBYTITLE uses the list's natural ordering. SORTBYDATE keeps
            			// findWithSessions' order. Any other value, including empty, sorts the
            			// underlying items with the title comparator while still grouping by date.
            			if (sortFilter.equals("SORTBYTITLE")) {
            				sortMode = 2;
            				Collections.sort(presentationList);
            			} else if (sortFilter.equals("SORTBYDATE")) {
            				sortMode = 1;
            			} else {
            				sortMode = 1;
            				Collections.sort(presentationList.getItems(), new PresentationTitleComparator());
            			}
            			return presentationList;
                	}
                	// Without sessions, mode 7 uses the shared find with date grouping. It can
                	// then get the day sort, because browse mode 7 is one of the modes that test
                	// checks.
                	sortMode = 1;
        			break;

                case 8:
                	// Mode 8 queries through the query's filter. SORTBYDATE orders by start time
                	// then title with sortMode 1. SORTBYPRESNUM orders by numberSorting with
                	// sortMode -1. Any other value orders by title with sortMode 2. The first
                	// boolean passed to findByFilter is true for the first two and false for the
                	// title order.
                	if (sortFilter.equals("SORTBYDATE")) {
                		sortMode = 1;
                		sortStatement = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
                		presentationList = presentationRepository.findByFilter(presentationQuery.getFilter(), constraint, additionalWhereParams, sortStatement, true, false); 
                        return presentationList;
                	} else if (sortFilter.equals("SORTBYPRESNUM")) {
                		sortMode = -1;
                		sortStatement = "numberSorting COLLATE NOCASE";
                		presentationList = presentationRepository.findByFilter(presentationQuery.getFilter(), constraint, additionalWhereParams, sortStatement, true, false);
                        return presentationList;
                	} else {
                		sortStatement = "PresentationTitleSorting COLLATE NOCASE";
                		sortMode = 2;
                		presentationList = presentationRepository.findByFilter(presentationQuery.getFilter(), constraint, additionalWhereParams, sortStatement, false, false);
                        return presentationList;
                	}

                case 9:
                	// Mode 9 uses the default time and title statement in the shared find, then is
                	// re-sorted with PresentationComparator after the merge step.
                	sortMode = 3;
                	break;
                		
                case 10:
                	// With sessions shown, mode 10 returns findWithSessions' order unsorted.
                	// Otherwise it uses the shared find and, with byDaySorting 0 or 1 and no
                	// sortFilter, the day sort.
                	if (getConfig().showSessions()) {
                		presentationList = presentationRepository.findWithSessions(constraint, getConfig().getByDaySorting(), getConference(), additionalWhereParams, strictSessions);
                		return presentationList;
                	}
        			break;
        			
                case 11:
                	// In mode 11, sortMode 4 is used only when sessions are shown. Otherwise it is
                	// -1 for the number sort or 1 for the shared find.
                	sortMode = -1;
                	if (sortFilter.equals("SORTBYPRESNUM")) {
                		if (getConfig().showSessions()) {
                			sortMode = 4;
                		}
                		presentationList = presentationRepository.findWithSessions(constraint, getConfig().getByDaySorting(), getConference(), additionalWhereParams, strictSessions);
                		Collections.sort(presentationList, new PresentationSequenceComparator());
                		return presentationList;
                	}
                	if (getConfig().showSessions()) {
                		sortMode = 4;
                		presentationList = presentationRepository.findWithSessions(constraint, getConfig().getByDaySorting(), getConference(), additionalWhereParams, strictSessions);
                		// Clears the start time on every presentation object in the list before
                		// the number sort, so the adapter receives these objects with an empty
                		// start time.
                		for (Iterator iterator = presentationList.iterator(); iterator.hasNext();) {
                			Presentation presentation = (Presentation) iterator.next();
                			presentation.setStartTime("");
                		}
                		Collections.sort(presentationList, new PresentationNumberComparator());
                		return presentationList;
                	}
                	sortMode = 1;
                	break;

                case 12:
                	// Mode 12 asks SQL for numberSorting, presentationNumber, then title, and then
                	// re-sorts the list in memory with NaturalOrderComparator. The in-memory order
                	// is the one the adapter shows.
                	sortStatement = String.format("%s COLLATE NOCASE", TextUtils.join(", ", new String[] { "numberSorting", "presentationNumber", "PresentationTitleSorting" }));
    			    sortMode = -1;
    			    presentationList = presentationRepository.findNumbered(sortStatement, constraint, additionalWhereParams);
    			    Collections.sort(presentationList, new NaturalOrderComparator());
    			    return presentationList;
    			    
                case 13:
                	// Mode 13 always loads with sessions. An empty or unrecognized sortFilter
                	// falls to the sequence sort with sortMode -1 and returns. The day-sort test
                	// that names mode 13 is therefore never reached from here.
                	presentationList = presentationRepository.findWithSessions(constraint, getConfig().getByDaySorting(), getConference(), additionalWhereParams, strictSessions);
                	if (sortFilter.equals("SORTBYTITLE")) {
                		sortMode = 2;
                		Collections.sort(presentationList);
                	} else if (sortFilter.equals("SORTBYDATE")) {
                		sortMode = 1;
                	} else {
                		sortMode = -1;
            			Collections.sort(presentationList, new PresentationSequenceComparator());
            		}
               		return presentationList;
                    
                default:
                	// Mode 0 and every unlisted mode land here. SORTBYPRESNUM repeats mode 12's
                	// query and sort. SORTBYTITLE repeats mode 13's title branch.
                	if (sortFilter.equals("SORTBYPRESNUM")) {
            			sortStatement = String.format("%s COLLATE NOCASE",
                		TextUtils.join(", ", new String[] { "numberSorting", "presentationNumber", "PresentationTitleSorting" }));
                		sortMode = -1;
        				presentationList = presentationRepository.findNumbered(sortStatement, constraint, additionalWhereParams);
        				Collections.sort(presentationList, new NaturalOrderComparator());
        				return presentationList;
        					
        			} else if (sortFilter.equals("SORTBYTITLE")) { 				
            			presentationList = presentationRepository.findWithSessions(constraint, getConfig().getByDaySorting(), getConference(), additionalWhereParams, strictSessions);
            			Collections.sort(presentationList);
            			sortMode = 2;
            			return presentationList;
                	} 
            			
            		// Other filters group by date for date, day or time views and keep the
            		// start-time-then-title statement. Otherwise they group by title with
            		// title-only SQL order; for example, a plain mode 0 browse ends with sortMode
            		// 2.
            		if (presentationQuery.isDateView() || presentationQuery.isDayView() || presentationQuery.isTimeView()) {
            			sortMode = 1;
            		} else {
            			sortMode = 2;
            			sortStatement = String.format("%s COLLATE NOCASE", "PresentationTitleSorting");
            		}
                    break;
            }
            // Shared query for every mode that broke out of the switch. It uses whichever
            // sortStatement that case left.
            presentationList = presentationRepository.find(sortStatement, constraint, additionalWhereParams);
            
            // Built from the account role and the event's boost settings; only the boost-query
            // check below reads it.
            AttendeeBoostAccess access = new AttendeeBoostAccess(getConference().getAccount().getRole(),
            			getConference().getConfig().getEventJson().getBoostSettings());
            
            // Both checks need a non-null constraint. Because of the else-if, a query that counts
            // as a notebook query never gets the boost merge.
            if (constraint != null && StringUtils.isNotebookQuery(constraint.toString()) ) {
            	//Get presentations in notebook
            	QueryParams queryParams = presentationQuery.createQueryParams();
            	queryParams.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            	queryParams.whereNot("notes", "");
            	
	            // The raw rows are wrapped as a PresentationList for the conference and merged
	            // into the search results. The combined list is then re-sorted by its natural
	            // ordering, which replaces the SQL order.
	            PresentationList notebookResults = new PresentationList(presentationRepository.query(queryParams), getConference());
	            //combine search results with notebook results
	            presentationList.merge(notebookResults);
	            //sort the combined list
	            Collections.sort(presentationList);
	            
            } else if (constraint != null && StringUtils.isBoostQuery(constraint.toString(), access)) {
            	//get boosted results and do the same as above
            	QueryParams queryParams = presentationQuery.createQueryParams();
            	// Boost rows are presentations of the current event with hasARS equal to 1. They
            	// are merged and re-sorted exactly like notebook rows.
            	queryParams.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            	queryParams.where("hasARS", "1");
            	
            	PresentationList notebookResults = new PresentationList(presentationRepository.query(queryParams), getConference());
	            //combine search results with boosted results
	            presentationList.merge(notebookResults);
	            //sort the combined list
	            Collections.sort(presentationList);
	            
            }
            
            // The day sort needs byDaySorting 0 or 1 and browse mode 7, 10 or 13. Mode 13 always
            // returns earlier, and modes 7 and 10 return earlier when sessions are shown. In
            // practice only 7 and 10 without sessions reach it.
            boolean sortByDate = false;
            if (
            			("0".equals(getConfig().getByDaySorting())
            			|| "1".equals(getConfig().getByDaySorting())) 
    			
        			&& (
        					this.browseMode == 7
        					|| this.browseMode == 13
        					|| this.browseMode == 10
        					)
            
            ) {
            	sortByDate = true;
            }
            
            // byDaySorting 1 sorts days descending and 0 ascending, and only while sortFilter is
            // empty. For example, mode 10 without sessions, byDaySorting "1" and no filter gives
            // PresentationDayDescComparator. Mode 9 instead always gets PresentationComparator.
            if (sortByDate && sortFilter.isEmpty()) {
        		Collections.sort(presentationList, ("1".equals(getConfig().getByDaySorting())) ? new PresentationDayDescComparator() : new PresentationDayAscComparator());
        	} else if (this.browseMode == 9) {
        		Collections.sort(presentationList, new PresentationComparator());
        	}

            // The BCF filter runs only for browse mode 0 when the event's BrowseByTitleBCF array
            // is not empty. It keeps the items filterByBcf accepts for that list.
            PresentationSettings presSettings = getConference().getConfig().getEventJson().getPresentationSettings();
            if (presSettings.getBrowseByTitleBCF().length > 0 && this.browseMode == 0) {
            	presentationList = new PresentationList(PresentationFilters.filterByBcf(presentationList.getItems(), 
            			Arrays.asList(presSettings.getBrowseByTitleBCF())), getConference());
            }
            
            // Every path through the shared find ends with the visibility filter, using the config
            // and the account details.
            presentationList = new PresentationList(PresentationFilters.filterVisible(presentationList.getItems(), getConfig(), EventScribeApplication.getAccountDetails()), getConference());
            return presentationList;
            
        } catch (SQLException e) {
            // showDatabaseError is inherited. The method then returns null instead of a list, and
            // onCreate's happening-now check skips its popup for a null result.
            showDatabaseError();
            return null;
        }
    }
    
    /**
     * Search and the filter control are turned off in session profile mode, and the profile layout
     * is requested instead.
     */
    @Override
    public boolean isSearchEnabled() {
		return !sessionProfileMode;
	}

    @Override
	public boolean isFilterEnabled() {
		return !sessionProfileMode;
	}

    @Override
	public boolean isSessionProfileLayout() {
		return  sessionProfileMode;
	}

    /**
     * Builds the adapter from this.presentationList and sortMode. The passed list is only scanned
     * for harvester ids. Also shows the date footer when dates were passed and attaches row clicks
     * that react to swipes.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showResults(List list) {
    	
    	// Drop presentations whose app schedule code is "M"
    	if (!getConference().getConfig().getEventJson().getSessionSettings().getShowMbuildCodeOnSessionProfile()) {
    		PresentationList p = this.presentationList;
	    	ArrayList<PresentationData> presentationData = new ArrayList<PresentationData>();
			List<PresentationData> presentations = p.getItems();
			// A null app schedule code is kept. The comparison ignores case, so "m" is dropped as
			// well as "M". The filtered list replaces the stored one, so the adapter below sees
			// it.
			for (int i = 0; i < presentations.size(); i++) {
				if(presentations.get(i).getScheduleCodeApp() == null) {
					presentationData.add(presentations.get(i));
				} else if (presentations.get(i).getScheduleCodeApp() != null && 
						!presentations.get(i).getScheduleCodeApp().equalsIgnoreCase("M")) {
					presentationData.add(presentations.get(i));
				}
			}

			this.presentationList = new PresentationList(presentationData, getConference()); 
    	}

    	// footerDatesExtra holds the footer's date keys, and DATE is the index of the one to
    	// preselect. Bundle.getInt returns 0 when DATE is absent, which selects the first date.
    	String[] dates = bundleExtras.getStringArray("footerDatesExtra");
    	int checkedButton = bundleExtras.getInt("DATE");
    	
    	if (dates != null && dates.length > 0 && !sessionProfileMode) {
    		for (String s : dates) {
    			// Each date string is stored as both key and value in the inherited filterDates
    			// map handed to the footer builder.
    			filterDates.put(s, s);
    		}
	    	
		    FilterFooter.Builder footerBuilder = new FilterFooter.Builder(this);
		    footerBuilder.setSdkVersion(getConfig().getHomeScreenVersion());
		    footerBuilder.setTextColor(getConfig().getNavFgColor());
		    footerBuilder.setBackgroundColor(getConfig().getNavBgColor());
		    // DATE must be a valid index into dates. For example, DATE 2 with three dates
		    // preselects the third.
		    footerBuilder.setSelectedKey(dates[checkedButton]);
		    footerBuilder.setOnCheckedChangeListener(footerCheckListener);
		    footerBuilder.setEntries(filterDates);
		    
		    // The results holder is laid out below the footer, so the footer sits above the list
		    // instead of covering it.
		    RelativeLayout holderLayout = findViewById(R.id.search_holder);
		    filterFooter.setVisibility(View.VISIBLE);
		    RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) holderLayout.getLayoutParams();
		    holderParams.addRule(RelativeLayout.BELOW, R.id.filter_footer);
		    holderLayout.setLayoutParams(holderParams);
		    
		    // populate fills the footer's radio group, and footerCheckListener handles a new
		    // selection.
		    footerBuilder.build().populate(filterFooter, footerFilterGroup);
	    }
    	
    	ArrayList<String> keepers = new ArrayList<String>();
    	
    	for (Object abstractNote : list) {
    		if (abstractNote instanceof Presentation) {
    			String noteId = ((Presentation) abstractNote).getHarvesterId();
    			if (StringUtils.isNotEmpty(noteId)) {
    				keepers.add(noteId);
    			}
    		}
    	}
    	
    	keepers.isEmpty();
    	
        // sortMode -1 selects SearchListAdapter with the presentation_search_list row layout. That
        // adapter takes image display options but not sortMode.
        if (sortMode == -1) {
        	adapter = searchListAdapter = new SearchListAdapter(this,
        			R.layout.presentation_search_list,
                    presentationList,
                    presentationRepository,
                    imageLoader,
                    showDateHeaders,
                    showTimes,
                    showLocations,
                    showIcons,
                    new PresentationNumberFormatter(getConfig().getPresNumberFormat(), getConfig().hasPresentationNumbers()),
                    getConference(),
            		DisplayOptionsFactory.create(true, true, true),
            		new SessionNumberFormatter(getConfig().getSessionNumberFormat())
                    );
        } else {
        	// SessionListAdapter receives sortMode itself, so the values 1, 2, 3 and 4 are told
        	// apart inside that adapter.
        	if (sortMode == 2) {
        		setFastScroll(true);
        	}
        	adapter = sessionListAdapter = new SessionListAdapter(this, presentationList, presentationRepository, imageLoader, showDateHeaders,
        			showTimes, sortMode, showLocations,
        			showIcons,
        			new PresentationNumberFormatter(getConfig().getPresNumberFormat(), getConfig().hasPresentationNumbers()),
        			getConference(),
        			new SessionNumberFormatter(getConfig().getSessionNumberFormat())
        			);
        }
        // Both adapters are built on presentationList, so adapter.getItem returns entries from
        // that list.
        setResultsAdapter(adapter);

        ListView listView = getResultsListView();

        // The swipe detector sees each touch on the list first, and the click listener then asks
        // it whether that touch was a swipe.
        final SwipeDetector swipeDetector = new SwipeDetector();
        listView.setOnTouchListener(swipeDetector);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted before
                // indexing the adapter. For example, with one header, position 3 maps to item 2.
                int index = position - getResultsListView().getHeaderViewsCount();
                Presentation presentation = (Presentation) adapter.getItem(index);
                // A swipe on a row with downloaded files asks for confirmation before deleting
                // them. A swipe on a row without files does nothing. A plain tap opens the row.
                if (swipeDetector.swipeDetected()) {
                    if(presentation.hasDownloadedFiles(false)) {
                        AlertDialog deleteDialog =
                                new AlertDialog.Builder(
                                        PresentationSearchActivity.this).create();
                        
                        deleteDialog.setTitle(getString(R.string.delete_content_confirmation));
                            // The dialog is not cancelable, so back or an outside touch won't
                            // close it; the user must pick yes or no, and no only closes it.
                            deleteDialog.setCancelable(false);
                            deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            presentation.deleteDownloads();
                                    }
                                });
                            deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                                    getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                    }
                                });
                            deleteDialog.setIcon(
                                    android.R.drawable.ic_dialog_alert);
                            deleteDialog.show();
                        }
                    } else {
                    	openPresentation(presentation);
                    }
            }

        });

    }
    
    /**
     * A null id marks a row with no presentation record of its own. It opens a search through
     * EventLog.showSearch with the session id, the query's date and the row title as session name.
     * The query's track name is added only in browse mode 7 when the row has a track. Rows with an
     * id open their presentation page.
     */
    private void openPresentation(Presentation presentation) {
    	if (presentation.getId() == null) {
    		HashMap<String, String> metadata = new HashMap<String, String>();
    		
    		metadata.put("sessionId", presentation.getSessionId());
    		metadata.put("date", this.presentationQuery.getDate());
    		metadata.put("sessionName", presentation.getTitle());
    		if (StringUtils.isNotEmpty(presentation.getTrack()) && browseMode == 7) {
    			metadata.put("trackName", this.presentationQuery.getTrackName());
    		}
    		
    		EventLog.showSearch(this, 9, metadata);
    	} else {
    		EventLog.showPresentation(this, presentation.getId());
    	}
    }

    /**
     * Shows the secondary menu for the given presentation.
     * @param presentation the presentation the menu acts on
     * @param shareable the shareable form of the presentation
     */
    public void showSecondaryMenu(Presentation presentation, PresentationShareable shareable) {
    	
    	// Makes the secondary menu container visible and hands it, its background and its icon row
    	// to MenuBuilder. The buttons come from the presentation's comma-separated button string.
    	RelativeLayout outerLayout = findViewById(R.id.secondary_menu);
        outerLayout.setVisibility(View.VISIBLE);

        ImageView backgroundIV = findViewById(R.id.secondary_menu_background_iv);
        LinearLayout iconsLayout = findViewById(R.id.secondary_menu_icons);
        String buttonsStr = presentation.getButtons();
        String[] buttonsArr = buttonsStr.split(",");
        
        BookmarkListener filterFavListener = new BookmarkListener() {

			@Override
			public void toggle() {
    			// Refreshes the presentation from the database before flipping the bookmark, so
    			// the toggle starts from the stored state, then writes the result back.
    			presentationRepository.refresh(presentation);
    			presentation.toggleBookmark();
    			presentationRepository.update(presentation);
    			// Saves a sync record of type PresentationData with the presentation's id and post
    			// data. It then asks EventLog to send that record, passing two null arguments
    			// through as given.
    			SyncService service = new SyncService(getApplicationContext(), getConference());
    			SyncData data = new SyncData();
    			data.setDataId(presentation.getId());
    			data.setDataType("PresentationData");
    			data.setPostData(presentation.getSyncPostData());
    			service.save(data);
    			EventLog.sendSyncData(getApplicationContext(), data, null, null);
			}

			// The remaining listener methods read their answers straight from the presentation
			// object this menu was built for.
			@Override
			public boolean isExternalFav() {
				return presentation.isExternalFav();
			}
			
			@Override
			public boolean isBlockFav() {
				return presentation.isBlockFav();
			}
			
			@Override
			public boolean isBookmarked() {
				return presentation.isBookmarked();
			}
        	
        };
        
        // The first button is always replaced by the bookmark tag. For example, "a,b" becomes
        // [bookmark, b], and an empty string splits to one empty entry, which becomes [bookmark].
        buttonsArr[0] = SecondaryMenu.TAG_BOOKMARK;
        
        SecondaryMenu.Builder builder = new SecondaryMenu.Builder(this);
        
        builder.bookmarkListener(filterFavListener);
        builder.presentation(presentation);
        builder.conference(getConference());
        builder.eventInfo(EventScribeApplication.getAccountDetails());
        builder.shareable(shareable);
        builder.appSettings(getAppSettings());
        
        MenuBuilder.Builder menuOptions = new MenuBuilder.Builder();
        menuOptions.context(this);
        menuOptions.imageLoader(imageLoader);
        menuOptions.conference(getConference());
        menuOptions.menuJson(getConference().getConfig().getPresentationJson());
        menuOptions.background(backgroundIV);
        menuOptions.container(outerLayout);
        menuOptions.iconHolder(iconsLayout);
        menuOptions.secondaryMenu(builder);
        menuOptions.buttons(new ArrayList<String>(Arrays.asList(buttonsArr)));
        
        menuOptions.build().show();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // These fields must be set before super.onCreate, because the base class may call filterResults
        // and the isXxxEnabled and layout hooks during its own setup.
        presentationRepository = new PresentationDao(getApplicationContext(), getConference());
        // The launching intent must carry a bundle extra named bundle. It is used without a null
        // check here and again in showResults.
        bundleExtras = getIntent().getBundleExtra("bundle");
        presentationQuery = new PresentationQuery(bundleExtras);
        // parse must run before any getter on the query is used, including getSessionId inside
        // loadCurrentSession a few lines below.
        presentationQuery.parse();
        
        sessionProfileMode = StringUtils.isTrue(getConfig().getSessionProfilePage());
        // Profile mode needs both the config flag and an existing session, so the profile code
        // below can use session without a null check.
        sessionProfileMode = sessionProfileMode && (loadCurrentSession() != null);
        
        // Only a non-empty sortFilter extra replaces the empty default.
        if (StringUtils.isNotEmpty(bundleExtras.getString("sortFilter"))) {
        	sortFilter = bundleExtras.getString("sortFilter");
        }
        
        strictSessions = getConfig().enforceStrictSessions();
        
        browseMode = presentationQuery.getBrowseMode();
        
        // Happening now is queried before the layout exists. If the list is empty, a popup is
        // posted for 2500 ms in the nav colors and finish is requested. super.onCreate still runs
        // after that.
        if (browseMode == 5) {
        	
        	PresentationList list = (PresentationList) filterResults("");
        	
        	if (list != null && list.isEmpty()) {
        		EventBus.getDefault().post(new PopupMessage(getString(R.string.happening_now_empty), 
        				2500L,
        				getConfig().getNavBgColor(),
        				getConfig().getNavFgColor()));
        		finish();
        	}
        
        }
        

        super.onCreate(savedInstanceState);
        
        // These lookups depend on the layout set up in super.onCreate.
        filterFooter = findViewById(R.id.filter_footer);
        footerFilterGroup = findViewById(R.id.footer_filter_group);

        if (sessionProfileMode) {
            Session session = new SessionRepository(getApplicationContext(), getConference()).getSession(this.presentationQuery.getSessionId());
            SessionSettings sessionSettings = getConference().getConfig().getEventJson().getSessionSettings();
        	//Session type text color
        	int sessionTypeTextColor = Color.parseColor(sessionSettings.getSessionTypeForegroundColor());
        	
        	LinearLayout presenterHolder = findViewById(R.id.presenter_holder_ll);
        	GridLayout badgeHolder = findViewById(R.id.badge_holder_gl);
        	LinearLayout sessionTypeLayout = findViewById(R.id.sessionTypeLayout);
        	LinearLayout trackBanner = findViewById(R.id.track_banner_ll);
        	LinearLayout badgesAndPresenterHolder = findViewById(R.id.badgesAndPresenterHolder);
        	RelativeLayout sessionSubLayout = findViewById(R.id.sessionSubLayout);
        	
        	TextView date = findViewById(R.id.session_date_tv);
        	TextView timeSpan = findViewById(R.id.session_timespan_tv);
        	TextView title = findViewById(R.id.session_name);
        	TextView location = findViewById(R.id.session_room_tv);
        	TextView sessionType = findViewById(R.id.sessionType);
        	sessionType.setTextColor(sessionTypeTextColor);
        	TextView track = findViewById(R.id.track_tv);
            WebView blurbView = findViewById(R.id.sessionBlurb);
            WebView customFieldsView = findViewById(R.id.customPresFieldsWebView);
            
            PresentationData linkedPresentation = null;

        	PresenterRepository repo = new PresenterRepository(getApplicationContext(), getConference());
        	// The abstract starts as the session's and is replaced by the linked presentation's
        	// abstract when that one is not empty.
        	String blurb = session.getAbstract();
        	// The assignment in the condition keeps linkedPresentation for later use outside this
        	// block. The time span, track banner and location all read it, and treat null as
        	// having no linked presentation.
        	if (StringUtils.isNotEmpty(session.getHarvID()) && (linkedPresentation = repo.findPresentation(session.getHarvID(), this)) != null) {
                // With a harvester id whose presentation exists, the linked presentation supplies
                // presenters, badges, custom fields, the menu and the abstract.
                
                PresenterBundle presenterBundle = repo.loadPresenters(linkedPresentation.getId(), getConference().getClientId(), getConference().getEventId());
                
                // hasVIP is passed as false, so the VIP coloring in addPresenterRows does not
                // apply on this screen.
                addPresenterRows(presenterBundle.getPresenters(), presenterBundle.getHandouts(), false, presenterHolder);
                
                if (TextUtils.isEmpty(linkedPresentation.getAbstract())) {
                	blurb = session.getAbstract();
                } else {
                	blurb = linkedPresentation.getAbstract();
                }
                BadgeRenderer badgeRenderer = new BadgeRenderer(this, new Gson(), badgeHolder, imageLoader);
                badgeRenderer.withBadges(linkedPresentation.getBadges()).render();
                
                boolean isEmpty = true;
            
                // Field names and values are parallel lists split on @@@, and empty values are
                // skipped. For example, fields A@@@B@@@C with values 1@@@@@@3 give "A: 1<br/>C:
                // 3".
                if (StringUtils.isNotEmpty(getConfig().getCustomPresFields())
                		&& StringUtils.isNotEmpty(linkedPresentation.getCustomPresValues())) {
                	
                	String[] correctedFields = getConfig().getCustomPresFields().split("@@@");
     				String[] correctedValues = linkedPresentation.getCustomPresValues().split("@@@"); 				
     				
     				// If there are more values than field names, the block is skipped and isEmpty
     				// stays true, so the view is hidden below.
     				if (correctedFields.length > 0 && correctedFields.length >= correctedValues.length) {
     					StringBuilder fieldBuilder = new StringBuilder();
     					String newLine = "";
     					for (int i = 0; i < correctedFields.length; i++) {
     						if (i < correctedValues.length && StringUtils.isNotEmpty(correctedValues[i])) {
     							fieldBuilder.append(newLine)
     									.append(correctedFields[i])
     									.append(": ").append(correctedValues[i]);
     							newLine = "<br/>";
     							
     							isEmpty = false;
     						}
     					}
     					
     					if (fieldBuilder.length() > 0) {
     						// The font size is 12 by default, 18 on large screens and 20 on extra
     						// large. islarge is checked first, so it wins if both flags are set.
     						int fontSize = 12;
     				        
     				        if (getResources().getBoolean(R.bool.islarge)) {
     				            fontSize = 18;
						    } else if (getResources().getBoolean(R.bool.isxl)) {
						        fontSize = 20;
						    }
     				        
     				        UiUtils.loadHtmlWithFontSize(customFieldsView, 
     				        		fieldBuilder.toString().trim(), 
     				        		fontSize);
     						
     					} else {
     						customFieldsView.setVisibility(View.GONE);
     					}
     				}
                }
                
                // Hides the custom fields view whenever no field received a value, including when
                // the config or value strings are empty.
                if (isEmpty) {
                	customFieldsView.setVisibility(View.GONE);
                }
                //Set up and initiate the secondary menu
                Presentation localPresentation = new Presentation(linkedPresentation, getConference());
                showSecondaryMenu(localPresentation, new PresentationShareable(localPresentation, 
                		presenterBundle.getPresenters(), 
                		new PresentationNumberFormatter(getConfig().getPresNumberFormat(), 
                				getConfig().hasPresentationNumbers()),
                		getConfig().suppressShareUrl()));
                
                // The abstract is loaded at a fixed font size of 12, unlike the custom fields,
                // which scale with screen size.
                UiUtils.loadHtmlWithFontSize(blurbView, StringUtils.decodeHtml(StringUtils.decodeHtml(blurb)), 12);
        	} else {
        		//No linked presentation: hide the badge/presenter layout and the custom fields, and hide the abstract if there is none
        		badgesAndPresenterHolder.setVisibility(View.GONE);
        		customFieldsView.setVisibility(View.GONE);
        		// With no linked presentation, only a null abstract hides the abstract view and
        		// its sub layout. An empty but non-null abstract leaves both visible.
        		if (blurb == null) {
	        		blurbView.setVisibility(View.GONE);
	        		sessionSubLayout.setVisibility(View.GONE);
        		}
        	}
        	//Set the info related to the session in any mode.
            date.setText(session.getDate());
            // On-demand sessions show the linked presentation's length when that presentation
            // exists. Otherwise a range is shown; for example, start 9:00 and end 10:00 give "9:00
            // - 10:00".
            if (session.isOnDemand() && linkedPresentation != null) {
            	timeSpan.setText(linkedPresentation.getTimeLength());
            } else {
            	timeSpan.setText(String.format("%s - %s", session.getStartTime(), session.getEndTime()));
            }
            
            EventJson eventJson = getConfig().getEventJson();
            
            if (eventJson.getPresentationSettings().isShowDateTime()) {
                date.setVisibility(View.VISIBLE);
                timeSpan.setVisibility(View.VISIBLE);
            } else {
                date.setVisibility(View.GONE);
                timeSpan.setVisibility(View.GONE);
            }
            
            //Set the session name
            String sessionNumber;
            // A session number of "0" counts as none, so only the name is shown. Either way the
            // result is rendered as HTML.
            if (getConfig().hasPresentationNumbers() && !session.getSessionNumber().equals("0")) {
            	sessionNumber = new SessionNumberFormatter(getConfig().getSessionNumberFormat())
            		.format(session.getSessionNumber(), session.getSessionName());
            } else {
            	sessionNumber = session.getSessionName();
            }
            title.setText(Html.fromHtml(sessionNumber));
            
            //Show the track banner when enabled; hide it if there's no track
            if (sessionSettings.getShowSessionTrack() && linkedPresentation != null) {
            	String trackName = linkedPresentation.getTrackName();
            	trackName = trackName.replace("@@@", ", ");
         		
				trackName = trackName.replace("|", ", ");
				
				if (!StringUtils.isNotEmpty(trackName)) {
					trackBanner.setVisibility(View.GONE);
				} else {
					track.setText(trackName);
				
					trackBanner.setBackgroundColor(StringUtils.parseColor(linkedPresentation.getTrackBG(), Color.BLACK));
					track.setTextColor(StringUtils.parseColor(linkedPresentation.getTrackFG(), Color.WHITE));
				}
            } else {
            	trackBanner.setVisibility(View.GONE);
            }
            
            // A type background color without # gets one, so ff0000 becomes #ff0000. A null value,
            // or one Color.parseColor rejects with an exception, leaves the background white.
            if (sessionSettings.getShowSessionType()) {
            	sessionType.setText(session.getType());
            	int color = getColor(R.color.white);
            	try {
					String typeColor = sessionSettings.getSessionTypeBackgroundColor();
    				
					if (typeColor != null) {
						if (!typeColor.startsWith("#")) {
							typeColor = "#" + typeColor;
						}
						
						color = Color.parseColor(typeColor);
					}
            	} catch (Exception e) {
            		color = getColor(R.color.white);
            	}
            	sessionTypeLayout.setBackgroundColor(color);
            } else {
            	sessionTypeLayout.setVisibility(View.GONE);
            }
            
				// Display mode 1 puts the abstract below the custom fields and the badges/presenters below the abstract
				if (sessionSettings.getSessionAbstractScreenDisplayMode() == 1) {
					RelativeLayout.LayoutParams badgesAndPresenterParam = (RelativeLayout.LayoutParams) badgesAndPresenterHolder.getLayoutParams();
					RelativeLayout.LayoutParams blurbParam = (RelativeLayout.LayoutParams) blurbView.getLayoutParams();
					blurbParam.addRule(RelativeLayout.BELOW, R.id.customPresFieldsWebView);
					badgesAndPresenterParam.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
				}
				
			// The location shows only when the setting is on, a linked presentation exists and its
			// room is non-empty. It is prefixed with label 6 from the config labels; otherwise the
			// view is hidden.
			if (sessionSettings.getShowSessionLocation() && linkedPresentation != null && StringUtils.isNotEmpty(linkedPresentation.getRoom())) {
        		LabelProvider labelProvider = new LabelProvider(getConfig().getLabels());
        		location.setText(String.format("%s: %s", labelProvider.getLabel(6), linkedPresentation.getRoom()));
			} else {
				location.setVisibility(View.GONE);
			}
        	
        }//End session profile mode setup
        
        
        
    	// Color labels are checked for any session the query names, in profile mode or not.
    	// hasLabels needs a harvester id whose linked presentation has blue, yellow or red text.
    	boolean hasLabels = false;
    	if (loadCurrentSession() != null) {
    		Session session = loadCurrentSession();
    		if (StringUtils.isNotEmpty(session.getHarvID())) {
	    		PresenterRepository repo = new PresenterRepository(getApplicationContext(), getConference());
	    		String harvId = session.getHarvID();
	    		PresentationData linkedPresentation = repo.findPresentation(harvId, this);
	    		if (linkedPresentation != null && (StringUtils.isNotEmpty(linkedPresentation.getBlueText()) || StringUtils.isNotEmpty(linkedPresentation.getYellowText()) || StringUtils.isNotEmpty(linkedPresentation.getRedText()))) {
	    			hasLabels = true;
	    		}
    		}
    	}
    	
    	 if (hasLabels) {
         	//If there are labels for this presentation
         	
         	EventJson.GeneralSettings settings = getConfig().getEventJson().getGeneralSettings();
         	
         	// Repeats the session and linked presentation lookups that made hasLabels true.
         	PresenterRepository repo = new PresenterRepository(getApplicationContext(), getConference());
    		String harvId = loadCurrentSession().getHarvID();
    		PresentationData linkedPresentation = repo.findPresentation(harvId, this);
         	
    		TextView blue = findViewById(R.id.blue_label_tv);
    		TextView yellow = findViewById(R.id.yellow_label_tv);
    		TextView red = findViewById(R.id.red_label_tv);
    		
    		// Each label is shown independently, with its text and the event-wide colors, when
    		// that text is non-empty; otherwise it is hidden.
    		if (StringUtils.isNotEmpty(linkedPresentation.getBlueText())) {
                blue.setVisibility(View.VISIBLE);
                ViewUtils.applyLinkStyle(this,
                		blue,
                		linkedPresentation.getBlueText(),
                		settings.getBlueTextColor(),
                		settings.getBlueBackgroundColor());
            } else {
                blue.setVisibility(View.GONE);
            }

    		if (StringUtils.isNotEmpty(linkedPresentation.getYellowText())) {
                yellow.setVisibility(View.VISIBLE);
                ViewUtils.applyLinkStyle(this,
                		yellow,
                		linkedPresentation.getYellowText(),
                		settings.getYellowTextColor(),
                		settings.getYellowBackgroundColor());
            } else {
                yellow.setVisibility(View.GONE);
            }

    		if (StringUtils.isNotEmpty(linkedPresentation.getRedText())) {
                red.setVisibility(View.VISIBLE);
                ViewUtils.applyLinkStyle(this,
                		red,
                		linkedPresentation.getRedText(),
                		settings.getRedTextColor(),
                		settings.getRedBackgroundColor());
            } else {
                red.setVisibility(View.GONE);
            }
         }
    }
    
    /**
     * Inflates one row per presenter into container. Each row opens that presenter's page on tap
     * and shows the name, an optional organization, a photo, a handout marker and a role.
     */
    @SuppressLint("InflateParams")
	private void addPresenterRows(List<PresenterData> presenters, 
    		Map<String, SchedulePdf> slideMap, 
    		boolean hasVIP, 
    		LinearLayout container) {
    	
    	StringBuilder builder = new StringBuilder();
    	
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    	
    	EventJson eventJson = getConfig().getEventJson();
    	// Roles are shown unless the event settings suppress them; missing event JSON or settings
    	// count as not suppressed.
    	boolean roleSuppressed = (eventJson != null && eventJson.getSettings() != null && eventJson.getSettings().isSpeakerRoleSuppressed());
    	
    	ImageOptions.Builder options = new ImageOptions.Builder();
		options.cacheInMemory(true);
		options.cacheOnDisk(true);
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each row gets 10 px top and bottom margins; LayoutParams margins are in pixels.
		p.setMargins(0, 10, 0, 10);
		
		ArrayList <RoundedImageView> images = new ArrayList<RoundedImageView>();
		// isEmpty stays true until some presenter has a photo. Icons without photos are made
		// INVISIBLE first so they keep their space. Only if no presenter has a photo are they all
		// set to GONE at the end.
		boolean isEmpty = true;
		
    	for (final PresenterData presenter : presenters) {
    		// The builder is cleared for each presenter, so each title holds a single name.
    		builder.setLength(0);

    		// Inflated with a null parent, so the row's root layout params are not applied;
    		// addView gives it p instead.
    		View row = inflater.inflate(R.layout.presentation_presenter_row, null);
    		
    		row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EventLog.openPresenter(PresentationSearchActivity.this, presenter.getId());
				}
			});
    		
    		TextView titleTV = row.findViewById(R.id.row_title_tv);
    		builder.append(presenter.getFulln());
    		titleTV.setText(builder.toString());
    		
    		if (StringUtils.isNotEmpty(presenter.getOrg())) {
    			TextView orgTV = row.findViewById(R.id.row_subhead_tv);
    			orgTV.setVisibility(View.VISIBLE);
    			orgTV.setText(presenter.getOrg());
    		}
    		
    		RoundedImageView iconIV = row.findViewById(R.id.row_icon_iv);
    		if (StringUtils.isNotEmpty(presenter.getPhoto())) {
    			imageLoader.displayImage(iconIV, presenter.getPhoto(), options.build(), new ProgressBarImageLoadCallback());
    			isEmpty = false;
    		} else {
    			iconIV.setVisibility(View.INVISIBLE);
    			images.add(iconIV);
    		}
    		
    		if (hasVIP && presenter.isVip()) {
    			int vipColor = getColor(R.color.vip);
    			titleTV.setTextColor(vipColor);
    			// The VIP border is set only after some presenter so far has had a photo, since
    			// isEmpty flips on the first one.
    			if (!isEmpty) {
    				iconIV.setBorderColor(vipColor);
    			}
    		}
    		
    		ImageView handoutIV = row.findViewById(R.id.presenter_handout_iv);
    		// The handout icon shows when slideMap has the presenter's id as a key. INVISIBLE
    		// rather than GONE keeps its space in the row.
    		if (slideMap.containsKey(presenter.getId())) {
    			handoutIV.setVisibility(View.VISIBLE);
    		} else {
    			handoutIV.setVisibility(View.INVISIBLE);
    		}
    		
    		if (!roleSuppressed) {
    			TextView roleTV = row.findViewById(R.id.role_tv);
    			
    			String role = presenter.getRole();
    			
    			if (StringUtils.isNotEmpty(role)) {
	    			roleTV.setText(String.format("%s:", role));
	    			roleTV.setVisibility(View.VISIBLE);
    			}
    		}
    		
    		container.addView(row, p);
    	}
    	
    	if (isEmpty) {
    		for (ImageView image : images) {
    			image.setVisibility(View.GONE);
    		}
    	}
    	   	
    }
    

    /**
     * Picking a footer date returns that button's index among the group's child views as DATE with
     * RESULT_OK, then closes this screen. For example, the third button gives DATE 2, the same key
     * showResults reads to preselect a date.
     */
    RadioGroup.OnCheckedChangeListener footerCheckListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			View btn = findViewById(group.getCheckedRadioButtonId());
			int requestId = group.indexOfChild(btn);
			
			Intent intent = new Intent();
			intent.putExtra("DATE", requestId);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // This path uses the raw position with no header offset, unlike the row click listener set
        // in showResults.
        Presentation presentation = (Presentation)adapter.getItem(position);
        // Goes through openPresentation, so a row without an id opens a search instead of a
        // presentation page.
        openPresentation(presentation);
    }

}
