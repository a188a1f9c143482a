package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncService;

import java.util.Arrays;

/**
 * Bookmarks a poster for the account: flips its bookmark flag ("1"/"0") and queues the change
 * (account key, event, poster, flag) with the sync service.
 */
public class PosterFavorites {

	private final AccountDetails account;
	private final SyncService syncService;

	public PosterFavorites(Context context, AccountDetails account, SyncService syncService) {
		this.account = account;
		this.syncService = syncService;
	}

	public void toggle(PosterData poster) {
		// The flag is flipped before the payload is built, so the queued flag is the new one.
		poster.setBookmarked(StringUtils.isTrue(poster.getBookmarked()) ? "0" : "1");
		SyncData data = new SyncData();
		data.setDataId(poster.getPosterID());
		data.setDataType("PosterData");
		// The fields are joined by "@@@" in this order: account key, account event id, poster id,
		// flag. For example: "k@@@e@@@p7@@@1".
		data.setPostData(TextUtils.join("@@@", Arrays.asList(account.getAccountKey(), account.getAccountEventID(),
				poster.getPosterID(), poster.getBookmarked())));
		syncService.save(data);
	}
}
