/*
 * Reports usage for one conference to its server, as an intent service started with an event id.
 * onHandleIntent finds the conference and account and, unless the config kills traffic, sends two
 * separate reports. sendStats issues a GET carrying counters from ReportingStats. sendMetrics
 * posts unreported tap and view rows as JSON and flags them as reported once the reply is
 * accepted. Both methods use the account and conference fields that onHandleIntent sets, so they
 * must run after it, and every exception is caught so the intent simply ends.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AppDatabase;
import com.velnevio.mydefaultpname.reporting.ReportingClient;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingEntry;
import com.velnevio.mydefaultpname.reporting.ReportingStats;
import com.velnevio.mydefaultpname.reporting.api.ReportingRequest;
import com.velnevio.mydefaultpname.utils.ProfileUploader;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Analytics extends BaseIntentService
{
	AppDatabase	dbHelper					= null;
	/**
	 * Stays -1 until sendStats reads it from the tracker, and only that method uses it.
	 */
	long		activeSeconds				= -1;
	AccountDetails	account					= null;
	private ReportingStats	statsTracker	= null;
	private Conference conference;

	public Analytics() {
		super("Analytics");
	}

	/**
	 * The eventId extra is the key onHandleIntent reads to look up the conference.
	 */
	public static Intent createIntent(Context context, String eventId) {
		return new Intent(context, Analytics.class).putExtra("eventId", eventId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String eventId = intent.getStringExtra("eventId");
			conference = Conference.getConference(eventId);
			account = conference.getAccount();
			// Sending needs an account, a loaded config and killTraffic returning false; if any of
			// these is missing, both reports are skipped.
			boolean doSend = false;
			if (account != null) {
				if (conference != null && conference.getConfig() != null
						&& !conference.getConfig().killTraffic()) {
					doSend = true;
				}
			}
			if (doSend) {
				// Stats go first, but each method catches its own errors, so a failed stats push
				// still lets the metrics post run.
				sendStats();
				sendMetrics();
			}
		} catch (Exception e) {
		}
	}

	private void sendStats()
	{
		dbHelper = AppDatabase.getInstance(this);
		statsTracker = new ReportingStats(account,dbHelper);
		try
		{
			activeSeconds = statsTracker.getActiveSeconds();
			// Values are appended as they are into the query string, and numSlideDownloads is
			// always sent as -1.
			StringBuilder url = new StringBuilder(
				String.format("%s/app/stats/StatsPush.asp",
					conference.getApp().getServerUrl()));
			StringBuilder params = url.append("?")
				.append("clientID=").append(account.getAccountClientID())
				.append("&eventID=").append(account.getAccountEventID())
				.append("&accountKey=").append(account.getAccountKey())
				.append("&numActiveSeconds=").append(activeSeconds)
 				.append("&osVer=").append(Build.VERSION.RELEASE)
				.append("&numNotes=").append(statsTracker.getNotesCount())
				.append("&os=").append("Android")
				.append("&numSlideDownloads=").append(-1)
				.append("&numPresViews=").append(statsTracker.getPresentationViewsCount())
				.append("&numSlideViews=").append(statsTracker.getSlideViewsCount())
				.append("&deviceType=").append(statsTracker.getDeviceType())
				.append("&manufacturer=").append(Build.MANUFACTURER)
				.append("&numAnnotations=").append(statsTracker.getAnnotationsCount())
				.append("&numMainScreenAdClicks=").append(statsTracker.getMainScreenAdClicks());

			OkHttpClient client = EventScribeApplication.getHttpClient();
			Request.Builder builder = new Request.Builder();
			builder.url(params.toString());
			Request request = builder.build();
			// The body is read only to finish the call; its content is never checked.
			FirebasePerfOkHttpClient.execute(client.newCall(request)).body().string();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void sendMetrics(){
		long itemId;
		long sessionId;
		String type;
		try {
			ReportingClient reportingClient = new ReportingClient(getApplicationContext());
			List<ReportingData> data = reportingClient.getByAppEventId(account.getAppEventID());
			Gson gson = new Gson();
			String deviceType = "Phone";
			// Masks screenLayout down to its size class, and XLARGE or LARGE counts as Tablet, so
			// a LARGE device sends Tablet while a NORMAL one stays Phone.
			boolean isTablet = (getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE;
			boolean isTablet7inch = (getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
			boolean isTablet7Or10 = isTablet||isTablet7inch;
			if (isTablet7Or10){
				deviceType = "Tablet";
			}

			// A null or empty account id is replaced with "0" on the shared account object itself,
			// so later reads of it also see "0".
			if (account.getAccountID()==null || account.getAccountID().isEmpty()){
				account.setAccountID("0");

			}
			ReportingRequest metricsRequest = new ReportingRequest();
			metricsRequest.setAccountId(account.getAccountID());
			metricsRequest.setClientId(account.getAppClientID());
			metricsRequest.setDeviceType(deviceType);
			metricsRequest.setOs("Android");
			metricsRequest.setEventId(account.getAppEventID());
			ReportingEntry metricsEntry;
			ArrayList<ReportingEntry> items = new ArrayList<ReportingEntry>(data.size());

			for (int  i = 0; i < data.size(); i++) {
				ReportingData metricsData = data.get(i);
				if (!metricsData.isReported()) {
					type = "ItemTapped".equals(metricsData.getDataType()) ? "Tap" : "View";

					// Rows whose data id does not start with a long are skipped: "42" gives item
					// 42, while "abc" adds nothing. The extra data must parse as a long session
					// id, or the exception ends the whole method before anything is posted.
					Scanner idScanner = new Scanner(metricsData.getDataId());
					if (idScanner.hasNextLong()) {
						itemId = idScanner.nextLong();
						sessionId = Long.parseLong(metricsData.getExtraData());
						metricsEntry = new ReportingEntry(itemId,sessionId,type);
						items.add(metricsEntry);

					}
				}
			}
			// Nothing is posted when no row qualifies.
			if(items.size()>0) {

				metricsRequest.setItems(items);
				String jsonRequest = gson.toJson(metricsRequest.getPayload());
				String jsonResponse = ProfileUploader
						.post(String.format("%s/app/metrics/getMertrics2016-02android.asp",
										conference.getApp().getServerUrl(),
										"YOUR_METRICS_KEY"),
								"data=" + jsonRequest);
				// A reply counts as accepted only if it is non-empty and contains the fixed
				// marker. Then each fetched row is flagged reported and saved, including rows
				// already reported or skipped above.
				if (StringUtils.isNotEmpty(jsonResponse)
						&& jsonResponse.contains("Brightfield")) {
					for (int i = 0; i < data.size(); i++) {
						ReportingData metricsData = data.get(i);

						metricsData.setReported("1");
						reportingClient.update(metricsData);
					}

				}
			}
		} catch (Exception e) {
			Log.d("sendMetrics",e.getMessage());
		}
	}

    @Override
    public void onCreate() {
        super.onCreate();
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
