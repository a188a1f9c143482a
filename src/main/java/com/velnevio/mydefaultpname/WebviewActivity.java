/*
 * Loads a URL in a WebView and turns data sent from the page into a login followed by a data sync.
 * Page script calls the bridge's sendData off the UI thread; the value is posted to the UI thread,
 * stored as accountAid and sent by LoginTask with the app's event and client ids. A successful
 * login records the account, schedules the AccountUpdater work and shows the progress dialog until
 * EventBus delivers a sync-complete or sync-error event. The requested orientation is saved before
 * the dialog appears and restored when the flow ends.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountResponseHandler;
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.velnevio.mydefaultpname.banner.title.UrlActionBarTitle;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.database.AppDatabase;
import com.velnevio.mydefaultpname.database.DataStore;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.SyncCompleteEvent;
import com.velnevio.mydefaultpname.events.SyncErrorEvent;
import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.helpers.NavigationHelper;
import com.velnevio.mydefaultpname.janus.JanusSettings;
import com.velnevio.mydefaultpname.janus.JanusSettingsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.network.NetworkStatus;
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory;
import com.velnevio.mydefaultpname.utils.ViewUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebviewActivity extends BaseActivity {
    public static final int INITIAL_ZERO = 0;
    protected String webviewUrl;
    /**
     * Orientation that was requested before login or sync began; put back when the dialog is
     * dismissed on a result or an error.
     */
    private int previousOrientation;
    /**
     * Created once in onCreate as indeterminate and non-cancelable, then reused for both the
     * logging-in and the downloading messages.
     */
    private ProgressDialog progressDialog = null;
    WebviewActivity.LoginTask loginTask = null;
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Opened lazily by onAccountLoaded the first time it has to write AppInfo.
     */
    protected AppDatabase databaseHelper = null;
    /**
     * Latest value sent by the page; LoginTask posts it as the aid form field.
     */
    String accountAid;

    /**
     * Removes every cookie and then flushes the cookie store so the removal is persisted. The log
     * line only records that this code path ran.
     */
    public static void clearCookies(Context context) {
        Log.d("Webview Activity", "Using clearCookies code for API >=" + String.valueOf(22));
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Runs on LoginTask's background thread after a successful response. It publishes the account
     * details, marks AppInfo as logged in, stores the event and client ids and writes AppInfo to
     * the database; a SQLException shows a database error and the method carries on. It then finds
     * the stored app whose appEventID matches and, only if one exists, saves a settings record
     * holding that app's event id.
     */
    static void onAccountLoaded(WebviewActivity activity, AccountDetails details) {
        EventScribeApplication.setAccountDetails(details);
        AppInfo info = activity.getAppInfo();
        info.setLoggedIn(true);
        StringUtils.storeEventAndClient(info.getEventID(), info.getClientID());

        try {
            if (activity.databaseHelper == null) {
                activity.databaseHelper = AppDatabase.getInstance(activity.getApplicationContext());
            }

            activity.databaseHelper.getDao(AppInfo.class).update(info);
        } catch (SQLException e) {
            activity.showDatabaseError();
        }

        DataStore<JanusSettingsData, String> settingsStore = new JanusSettings(activity);
        DataStore<JanusAppData, String> appStore = new JanusAppRepository(activity);
        QueryParams params = new QueryParams();
        params.where("appEventID", info.getEventID());
        JanusAppData appData = appStore.findFirst(params);
        JanusSettingsData settings = new JanusSettingsData();
        if (appData != null) {
            settings.setEventId(appData.getEventId());
            settingsStore.save(settings);
        }
    }

    /**
     * Saves the current requested orientation before switching to sensor orientation, so
     * restoreOrientation can put it back later.
     */
    static void lockOrientation(WebviewActivity activity) {
        activity.previousOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    static void restoreOrientation(WebviewActivity activity) {
        activity.setRequestedOrientation(activity.previousOrientation);
    }

    /**
     * Called after a successful login. It enqueues one AccountUpdater work request carrying the
     * account's client, event and account ids; REPLACE makes it supersede any pending work of that
     * name. It then shows the downloading message, which stays up until a sync event arrives, and
     * calls EventLog.startSync for the current event.
     */
    static void scheduleAccountUpdate(WebviewActivity activity) {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AccountUpdaterWorkService.class);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("accountClientID", EventScribeApplication.getAccountDetails().getAccountClientID());
        dataBuilder.putString("accountEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
        dataBuilder.putString("accountID", EventScribeApplication.getAccountDetails().getAccountID());
        OneTimeWorkRequest request = requestBuilder.setInputData(dataBuilder.build()).build();
        WorkManager.getInstance(activity.getApplicationContext()).enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.REPLACE, request);
        // The orientation is saved again because onPostExecute restored it just before calling
        // this method.
        activity.previousOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        String message = activity.getString(R.string.downloading_event_data);
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();
        EventLog.startSync(activity, activity.getConference().getEventId());
    }

    /**
     * Reuses the single dialog, so it must only be called after onCreate has created it.
     */
    static void showProgressMessage(WebviewActivity activity, String message) {
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so any result path can call it without
     * checking first.
     */
    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Builds the intent this activity reads: webviewUrl is the page to load, compasseOnlyExtra
     * affects the action-bar title, and isLogin clears stored web state before loading.
     */
    public static Intent newIntent(Context context, String url, boolean compasseOnly, boolean isLogin) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("webviewUrl", url);
        intent.putExtra("compasseOnlyExtra", compasseOnly);
        intent.putExtra("isLogin", isLogin);
        return intent;
    }

    /**
     * Error path for failed syncs: hides the dialog, restores the saved orientation and shows the
     * connection-error alert.
     */
    public void showConnectionError() {
        this.dismissProgress();
        this.setRequestedOrientation(this.previousOrientation);
        String title = this.getString(R.string.error);
        String message = this.getString(R.string.error_connecting_to_server);
        this.showAlert(title, message);
    }

    public ViewModelFactory getViewModelFactory() {
        return this.viewModelFactory;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Dagger Android injection has to happen before super.onCreate, so injected fields are
        // ready during base setup.
        AndroidInjection.inject(this);
        this.webviewUrl = this.getIntent().getStringExtra("webviewUrl");
        super.onCreate(bundle);
        this.setContentView(R.layout.webviewer);
        WebView webView = this.findViewById(R.id.social_webview);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as window.Android; its sendData starts the login flow.
        webView.addJavascriptInterface(new WebviewJsInterface(this), "Android");
        // A login launch starts with no form data, history or cookies; any other launch gets zoom
        // controls instead.
        if (this.getIntent().getBooleanExtra("isLogin", false)) {
            webView.clearFormData();
            webView.clearHistory();
            clearCookies(this);
        } else {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setInitialScale(1);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A non-empty URL is wrapped in the Google Docs viewer prefix with the original
        // percent-encoded as its query value, unless it already contains that prefix. An empty or
        // null URL goes to loadUrl unchanged.
        if (StringUtils.isNotEmpty(this.webviewUrl)) {
            if (!this.webviewUrl.contains("http://docs.google.com/viewer?url=")) {
                webView.loadUrl("http://docs.google.com/viewer?url=" + Uri.encode(this.webviewUrl));
            } else {
                webView.loadUrl(this.webviewUrl);
            }
        } else {
            webView.loadUrl(this.webviewUrl);
        }

        webView.setWebViewClient(new WebViewClient() {
            // Records whether any page start was reported, so the loading indicator is hidden only
            // after a real start.
            boolean pageStarted = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page that finishes before any start was reported is loaded again.
                if (!this.pageStarted) {
                    view.loadUrl(url);
                } else {
                    view.setVisibility(View.VISIBLE);
                    WebviewActivity.this.findViewById(R.id.loading).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                this.pageStarted = true;
                WebviewActivity.this.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    WebviewActivity.this.startActivity(dialIntent);
                    return true;
                }
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    String to = mailTo.getTo();
                    String subject = mailTo.getSubject();
                    String body = mailTo.getBody();
                    String cc = mailTo.getCc();
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                    emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_CC, cc);
                    emailIntent.setType("message/rfc822");
                    WebviewActivity.this.startActivity(emailIntent);
                    view.reload();
                    return true;
                }

                if (StringUtils.isNotEmpty(url) && url.toLowerCase().startsWith("snapchat://")) {
                    return true;
                }

                return !url.startsWith("http://") && !url.startsWith("https://");
            }
        });
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
        }

    }

    @Subscribe
    public void onEvent(SyncCompleteEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
        this.dismissProgress();
        this.setRequestedOrientation(this.previousOrientation);
        Intent intent = NavigationHelper.getInstance().createLaunchIntent(this);
        this.startActivity(intent);
        this.finish();
    }

    @Subscribe
    public void onEvent(SyncErrorEvent event) {
        // With the default posting mode the handler runs on the poster's thread, so the dialog and
        // alert work is moved onto the UI thread.
        this.runOnUiThread(this::showConnectionError);
    }

    @Override
    protected void setupActionBar() {
        if (this.getConfig() == null) {
            this.actionBarTitle = ActionBarTitleFactory.create(0, this.getConference());
            if (this.getAppInfo() != null) {
                this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(this.getAppInfo().getNavBgColor())));
            }
        } else if (this.getConfig().getHomeScreenVersion() >= 2) {
            if (this.getIntent().getBooleanExtra("compasseOnlyExtra", true)) {
                if (StringUtils.isNotEmpty(this.webviewUrl)) {
                    if (!this.webviewUrl.contains("http://docs.google.com/viewer?url=")) {
                        this.actionBarTitle = new UrlActionBarTitle(this.getConference(),
                                "http://docs.google.com/viewer?url=" + this.webviewUrl);
                    } else {
                        this.actionBarTitle = new UrlActionBarTitle(this.getConference(), this.webviewUrl);
                    }
                } else {
                    this.actionBarTitle = new UrlActionBarTitle(this.getConference(), this.webviewUrl);
                }
            } else {
                this.actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, this.getConference());
            }

        }
    }

    /**
     * The activity itself serves as both lifecycle owner and ViewModel store owner.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    class WebviewJsInterface {
        final WebviewActivity activity = WebviewActivity.this;
        WebviewJsInterface(Context context) {
        }

        @JavascriptInterface
        public void sendData(String data) {
            WebviewActivity.this.runOnUiThread(new WebviewDataHandler(this, data));
        }
    }

    /** Data the web page sends through the "Android" bridge: the account id (accountAid) that the login then posts. */
    static class WebviewDataHandler implements Runnable {
        private final WebviewJsInterface bridge;
        private final String data;

        WebviewDataHandler(WebviewJsInterface bridge, String data) {
            this.bridge = bridge;
            this.data = data;
        }

        @Override
        public void run() {
            // Each message from the page overwrites accountAid and starts a new LoginTask,
            // replacing the loginTask reference.
            WebviewActivity activity = bridge.activity;
            activity.accountAid = data;
            activity.loginTask = activity.new LoginTask();
            activity.loginTask.execute();
        }
    }

    /**
     * Posts the login form off the UI thread and reports the outcome as a string: null means
     * success, and any other value is the message to show.
     */
    private class LoginTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void[] params) {
            boolean connected = ViewUtils.isNetworkConnected(EventScribeApplication.getInstance());
            // The generic error is the default; being offline swaps in a different message. A
            // fetch that throws returns the generic error straight away.
            String result = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
            if (!connected) {
                result = "Internet Connection is down.  Please check internet and try again later.";
            } else {
                AccountResponseHandler handler = new AccountResponseHandler(WebviewActivity.this, WebviewActivity.this.getConference());
                NetworkStatus network = new NetworkStatus(WebviewActivity.this, WebviewActivity.this.getConference());
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("aid", WebviewActivity.this.accountAid);
                formBuilder.add("eventID", WebviewActivity.this.getAppInfo().getEventID());
                formBuilder.add("clientID", WebviewActivity.this.getAppInfo().getClientID());
                FormBody form = formBuilder.build();

                try {
                    // Posts aid, eventID and clientID to the app's launchpad URL;
                    // AccountResponseHandler collects the parsed details and any error message.
                    network.fetch(WebviewActivity.this.getAppInfo().getLaunchpadUrl(), form, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }

                // Success requires details and no error message. Details with an error return that
                // message, and no details at all leave the generic error in place.
                if (handler.getAccountDetails() != null) {
                    if (handler.getErrorMessage() == null) {
                        WebviewActivity.onAccountLoaded(WebviewActivity.this, handler.getAccountDetails());
                        result = null;
                    } else {
                        result = handler.getErrorMessage();
                    }
                }

            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog closes and orientation is restored on every outcome, cancelled or not.
            // Success then hands over to scheduleAccountUpdate, which shows the dialog again for
            // the sync.
            WebviewActivity.this.dismissProgress();
            WebviewActivity.restoreOrientation(WebviewActivity.this);
            if (!this.isCancelled()) {
                if (result == null) {
                    WebviewActivity.scheduleAccountUpdate(WebviewActivity.this);
                } else {
                    StringUtils.showMessage(WebviewActivity.this, null, result);
                }
            }

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work: saves and switches orientation,
            // then shows the logging-in message.
            WebviewActivity.lockOrientation(WebviewActivity.this);
            String message = WebviewActivity.this.getString(R.string.logging_in);
            WebviewActivity.showProgressMessage(WebviewActivity.this, message);
        }
    }
}
