/*
 * Queues a presentation's change for sync. It wraps the presentation's id and post data in a
 * SyncData tagged "PresentationData", saves it through the sync service, and then logs the sync
 * event with the stored context.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncService;

public class PresentationSyncer {
	
	private final SyncService syncService;
	private Context context;
	
	public PresentationSyncer(Context context, SyncService syncService) {
		this.context = context;
        this.syncService = syncService;
	}
	
	public void syncPresentation(Presentation presentation) {
		SyncData syncData = new SyncData();
    	syncData.setDataId(presentation.getId());
    	syncData.setDataType("PresentationData");
    	syncData.setPostData(presentation.getSyncPostData());
    	syncService.save(syncData);
    	// Logging comes after save, so the event is sent for a record that is already stored.
    	EventLog.sendSyncData(context, syncData, null, null);
	}

}
