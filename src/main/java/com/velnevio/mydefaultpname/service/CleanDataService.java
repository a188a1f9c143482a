/*
 * Wipes one conference's local data when started with its event id. onHandleIntent works in a
 * single pass. It resets per-event preference markers, marks the event's AppInfo as logged out and
 * deletes the event's rows for every DataType. It then resets lead scan sync, resets the zip
 * markers, cancels pending lead sync work and finally posts DataClearedEvent. A null intent does
 * nothing.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.DataClearedEvent;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.db.DataLoader;
import com.velnevio.mydefaultpname.database.DataStore;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.utils.LeadScanSyncManager;

import org.greenrobot.eventbus.EventBus;

public class CleanDataService extends BaseIntentService
{
	private Conference conference = null;

	public CleanDataService() {
		super("CleanDataService");
	}
	
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // This service reads the extra key "eventIdExtra", not the "eventId" key that
            // Analytics uses.
            conference = Conference.getConference(intent.getStringExtra("eventIdExtra"));
            StringUtils.logEvent("Clean conference initiated", 
                    conference.getEventId());
            
            // These per-event preferences are reset to "-1" rather than removed.
            StringUtils.putEventPreference("appUserImage", "-1", conference.getAccount().getAppEventID());
            StringUtils.putEventPreference("viewedTutorial", "-1", conference.getAccount().getAppEventID());
            SharedPreferences prefs = StringUtils.getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            // scheduleZip is a single key that is not scoped to an event, so it is cleared for all
            // events, not just this one.
            editor.remove("scheduleZip");
            editor.apply();

            QueryParams dbParams = new QueryParams();
            dbParams.where("eventID", conference.getEventId());
            DataStore<AppInfo, Integer> appInfoDao = new AppInfoDao(EventScribeApplication.getAppContext());
            // Only the first AppInfo matching the event is logged out; if none matches, nothing is
            // updated.
            AppInfo appInfo = appInfoDao.findFirst(dbParams);
            if (appInfo != null) {
                appInfo.setLoggedIn(false);
                appInfoDao.update(appInfo);
            }

            // The same QueryParams object is reused, so it must be cleared first, or the eventID
            // condition would stay next to the appEventID one.
            dbParams.clear();
            dbParams.where("appEventID", conference.getEventId());
            // Every DataType's loader deletes the event's rows, so a newly added DataType is
            // covered without any change here.
            for (DataType type : DataType.values()) {
            	DataLoader.forType(type, conference).delete(dbParams);
            }
            
            LeadScanSyncManager leadScanSyncManager = new LeadScanSyncManager();
            leadScanSyncManager.reset(getApplicationContext());
            
            // The zip markers are keyed by appEventID and set to the same "-1" reset value used
            // above.
            StringUtils.putPreference("exhibitorZip"+conference.getAccount().getAppEventID(), "-1");
            StringUtils.putPreference("presentationZip"+conference.getAccount().getAppEventID(), "-1");
            StringUtils.putPreference("posterZip"+conference.getAccount().getAppEventID(), "-1");
            StringUtils.putPreference("speakerZip"+conference.getAccount().getAppEventID(), "-1");
            StringUtils.putPreference("whosWhoZip"+conference.getAccount().getAppEventID(), "-1");
            StringUtils.putPreference("appUserZip"+conference.getAccount().getAppEventID(), "-1");
            StringUtils.putPreference("attendeeZip"+conference.getAccount().getAppEventID(), "-1");

            // Reset activity feed
            StringUtils.putEventPreference("activityFeedCache", "0", conference.getAccount().getAppEventID());

            // Reset show poster
            String key = "showPoster" + conference.getAccount().getAppEventID();
            SharedPreferences.Editor posterEditor = StringUtils.getPreferences().edit();
            posterEditor.remove(key);
            posterEditor.apply();

            // Pending lead sync jobs are cancelled by their unique work names so they cannot upload the deleted data;
            // a new lead worker needs its name added here.
            WorkManager workManager = 
	            WorkManager.getInstance(EventScribeApplication.getAppContext());
            workManager.cancelUniqueWork("LeadScannedSyncWorker");
            workManager.cancelUniqueWork("LeadRatingSyncWorker");
            workManager.cancelUniqueWork("LeadNotesSyncWorker");
            workManager.cancelUniqueWork("LeadProfileSyncWorker");
            workManager.cancelUniqueWork("LeadQuestionsSyncWorker");
            workManager.cancelUniqueWork("LeadTagsSyncWorker");
            
            // Posted last, so subscribers react only after all data, preferences and jobs have
            // been cleared.
            EventBus.getDefault().post(new DataClearedEvent());
        }
	}
}
