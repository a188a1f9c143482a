package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.favorites.FavoritesSync;
import com.velnevio.mydefaultpname.jobs.queue.handlers.QueueFactory;
import com.velnevio.mydefaultpname.jobs.queue.handlers.SyncDataHandler;
import com.velnevio.mydefaultpname.MapSelectActivity;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.PdfWebviewActivity;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.SingleImageActivity;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;
import com.velnevio.mydefaultpname.dialogs.WebViewDialogFragment;
import com.velnevio.mydefaultpname.images.ImageShareable;
import com.velnevio.mydefaultpname.twitter.TwitterListActivity;
import androidx.fragment.app.FragmentActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDataStore;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.database.AppDatabase;
import com.velnevio.mydefaultpname.di.presenter.LeadRetrievalRepositoryImpl;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.booths.BoothManager;
import com.velnevio.mydefaultpname.booths.ui.ExpoActivity;
import com.velnevio.mydefaultpname.sharing.Shareable;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoRepository;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import java.io.File;

import timber.log.Timber;

/**
 * The app's navigation: one method per destination, each starting the screen for it with the
 * extras that screen reads, plus the flags that decide where the profile flow goes next.
 */
public final class EventLog {

    /**
     * Only static methods; never instantiated.
     */
    private EventLog() {
    }

    public static void log(String message) {
        // Debug level through Timber; nothing else records the message.
        Timber.d(message);
    }

    /** The store page of the package; the web page when no store app is installed. */
    public static void openPlayStore(Context context, String packageName) {
        // market: opens the store app; the new-task flag lets this start from a non-activity
        // context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a store app the same page opens in whatever handles https addresses.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Whether the profile editor is still to be shown to this user. */
    public static void setShowProfileEditor(Context context, boolean show) {
        // Stored as the text "1" or "0" in the app-wide preferences, not as a boolean.
        StringUtils.putPreference("showProfileEditor", show ? "1" : "0");
    }

    /** Records that the profile was edited for the event. */
    public static void markProfileEdited(Context context, String eventId) {
        // Kept per event, so another event's profile still counts as not edited.
        StringUtils.putEventPreference("profileEdited", "1", eventId);
    }

    /** The intent of the app's screen of this class; from a non-activity context it starts a new task. */
    private static Intent screen(Context context, Class<?> screen) {
        return newTask(context, new Intent(context, screen));
    }

    /** The intent of the app's screen of this class name (below the app's package), as screen(Context, Class). */
    private static Intent screen(Context context, String className) {
        // The name is relative to the app's package: "MenuActivity" becomes
        // com.velnevio.mydefaultpname.MenuActivity. A wrong name only shows when the screen
        // starts, as ActivityNotFoundException.
        return newTask(context, new Intent().setClassName(context, "com.velnevio.mydefaultpname." + className));
    }

    private static Intent newTask(Context context, Intent intent) {
        // An activity starts the screen in its own task; any other context, a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The presentation search, with its launch bundle (search option and filters) under "bundle". */
    private static void startPresentationSearch(Context context, Bundle bundle) {
        // The search screen reads its options from this one "bundle" extra, not from the intent's
        // own extras.
        context.startActivity(screen(context, PresentationSearchActivity.class).putExtra("bundle", bundle));
    }

    private static Bundle searchOption(int option) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", option);
        return bundle;
    }

    /** A menu list (MenuActivity) of this menu id, with any further extras it reads. */
    public static void showMenu(Context context, int menuId, Bundle extras) {
        Intent intent = screen(context, MenuActivity.class).putExtra("menuId", menuId);
        // The extras are merged in; a "menuId" among them replaces the menu id set above.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** The presentation search in this search option (browse mode). */
    public static void showPresentationSearch(Context context, int option) {
        startPresentationSearch(context, searchOption(option));
    }

    /** The presentation search in this option, limited by these column values (course, field, codes, sort). */
    public static void showSearch(Context context, int option, HashMap<String, String> params) {
        Bundle bundle = searchOption(option);
        // Each column value is put as a string under its column name; a "searchOption" key among
        // them replaces the option.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        startPresentationSearch(context, bundle);
    }

    /** The presentations of a track: the bundle holds the search option and the track. */
    public static void showTrackSearch(Context context, Bundle bundle) {
        startPresentationSearch(context, bundle);
    }

    /**
     * Browse by day: the sessions screen with its day tabs (the super-session one when super
     * sessions are on) when the event browses by day in tabs, else the presentation search by day
     * (option 10: grouped in sessions when the event shows sessions).
     */
    public static void showBrowseByDay(Context context, Bundle bundle, boolean showSessions, boolean tabbed,
            boolean superSessions) {
        // Tabs decide the screen; showSessions is not what picks it.
        if (tabbed) {
            context.startActivity(screen(context, superSessions ? SuperSessionBrowseByDateWithFilterActivity.class
                    : SessionBrowseByDateWithFilterActivity.class).putExtra("bundle", bundle));
        } else {
            // Copied so the caller's bundle is left as it was; option 10 and "day" replace any
            // option and view type it held.
            Bundle search = new Bundle(bundle);
            search.putInt("searchOption", 10);
            search.putString("viewType", "day");
            startPresentationSearch(context, search);
        }
    }

    /**
     * Speaker search: no speaker screen, so the presentation search, whose text search matches the
     * speakers (authors) of the presentations.
     */
    public static void showSpeakerSearch(Context context, Bundle bundle) {
        // A null bundle is allowed; the copy leaves the caller's bundle unchanged while option 0
        // replaces any option it held.
        Bundle search = bundle == null ? new Bundle() : new Bundle(bundle);
        search.putInt("searchOption", 0);
        startPresentationSearch(context, search);
    }

    /** Speaker bios: no speaker screen, so the menu list of the presentations' speakers (menu 23, authors). */
    public static void showSpeakers(Context context) {
        showMenu(context, 23, null);
    }

    /** My plan: no plan screen, so the presentation search of the bookmarked presentations. */
    public static void showMyPlan(Context context) {
        // fieldName and fieldValue limit the list to rows whose bookmarked column is "1".
        Bundle bundle = searchOption(0);
        bundle.putString("fieldName", "bookmarked");
        bundle.putString("fieldValue", "1");
        startPresentationSearch(context, bundle);
    }

    /** The poster presenters (BrowsePosterSpeakersByBcf). */
    public static void showPosterPresenters(Context context) {
        context.startActivity(screen(context, BrowsePosterSpeakersByBcf.class));
    }

    /** Attendees: no attendee list, so the attendee profile (ProfileEditorActivity). */
    public static void showAttendees(Context context) {
        context.startActivity(screen(context, ProfileEditorActivity.class));
    }

    /** App users: no app-user list, so the details of the event's first app user by account id (AppUserDetailsActivity). */
    public static void showAppUsers(Context context) {
        // The first app user in accountID order; an event without app users starts the details
        // screen with a null accountID.
        AppUser first = new AppUserDataStore(context).findFirst(new QueryParams()
                .where("appEventID", EventScribeApplication.currentConference().getEventId()).orderBy("accountID"));
        context.startActivity(screen(context, AppUserDetailsActivity.class)
                .putExtra("accountID", first == null ? null : first.getAccountID()));
    }

    /** Team members: no team screen, so the team's leads (LeadListActivity, with its licence check). */
    public static void showTeamMembers(Context context) {
        context.startActivity(screen(context, LeadListActivity.class));
    }

    /** Who's who: no list screen, so its details screen (WhoDetailsActivity) on the event's first person by last name. */
    public static void showWhosWho(Context context) {
        WhoRepository whoRepository = new WhoRepository(context, EventScribeApplication.currentConference());
        // The first person by whoLN; no person for the event passes a null whoId.
        WhoData first = whoRepository.findFirst(new QueryParams()
                .where("appEventID", EventScribeApplication.currentConference().getEventId()).orderBy("whoLN"));
        showWho(context, first == null ? null : first.getWhoId());
    }

    /** A who's-who person: their details screen (WhoDetailsActivity). */
    public static void showWho(Context context, String whoId) {
        context.startActivity(screen(context, WhoDetailsActivity.class).putExtra("whoId", whoId));
    }

    /**
     * QR scanner: no presentation scanner, so the badge scanner (LeadScannerActivity), handed the
     * device's stored lead licence of the event and account as LICENSE_ID (none stored: no extra).
     */
    public static void showQrScanner(Context context) {
        Intent intent = screen(context, LeadScannerActivity.class);
        AppInfo app = EventScribeApplication.getAppInfo();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // The licence lookup needs the event, client and account; without an account id the
        // scanner opens with no licence.
        if (app != null && account != null && account.getAccountID() != null) {
            try {
                // blockingGet() waits on this thread; any RuntimeException from the lookup,
                // including none being stored, leaves out LICENSE_ID and the scanner still opens.
                intent.putExtra("LICENSE_ID", new LeadRetrievalRepositoryImpl(AppDatabase.getInstance(context))
                        .getLicense(app.getEventID(), app.getClientID(), account.getAccountID()).blockingGet().getLicenseId());
            } catch (RuntimeException noLicense) {
                Timber.d(noLicense, "no stored lead licence");
            }
        }
        context.startActivity(intent);
    }

    /** Photos: no photo screen, so the device's camera (the row is hidden when the event suppresses the camera). */
    public static void showPhotos(Context context) {
        try {
            // No camera app only logs and opens nothing.
            context.startActivity(newTask(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)));
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "no camera app");
        }
    }

    /**
     * The expo: a booth's page when a booth is named (BoothDisplayActivity), the maps (MapSelectActivity)
     * in mode 2, else the exhibitor directory (ExpoActivity).
     */
    public static void showExpo(Context context, boolean fromMenu, int mode, String boothName) {
        // A name no booth matches falls through to the maps or the directory below.
        if (boothName != null) {
            BoothData booth = null;
            for (BoothData candidate : new BoothManager(context).query(new QueryParams()
                    .where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID()))) {
                // Matched exactly on the display name; with duplicate names the first booth the
                // query returns wins.
                if (boothName.equals(candidate.getCompanyDisplayName(false))) {
                    booth = candidate;
                    break;
                }
            }
            if (booth != null) {
                context.startActivity(screen(context, BoothDisplayActivity.class).putExtra("boothData", booth));
                return;
            }
        }
        if (mode == 2) {
            context.startActivity(screen(context, MapSelectActivity.class));
        } else {
            context.startActivity(screen(context, ExpoActivity.class));
        }
    }

    /** A web address in the app's web page screen (WebviewActivity). */
    public static void openUrl(Context context, String url) {
        // The new-task flag is added to newIntent's intent too when the context is not an
        // activity.
        context.startActivity(newTask(context, WebviewActivity.newIntent(context, url, false, false)));
    }

    /** A glance event (a session): its presentations (presentation search option 6). */
    public static void showEventDetails(Activity activity, String sessionId) {
        Bundle bundle = searchOption(6);
        bundle.putString("sessionId", sessionId);
        startPresentationSearch(activity, bundle);
    }

    /** The poster list of a search option; the bundle carries the option and its filter values. */
    public static void startFilteredSearch(Context context, Bundle bundle) {
        // Started without the new-task flag, so the context has to be an activity.
        context.startActivity(new Intent(context, PosterSearchActivity.class).putExtra("bundle", bundle));
    }

    /**
     * A poster: its downloaded image (the account's poster quality) full screen in the single-image
     * screen, the app's only screen that shows a poster. A poster not downloaded yet is
     * first downloaded from the event's server (/app/images/<eventID>/<file name>) by the image
     * downloader, over the single-image screen that shows it once the download closes.
     */
    public static void openPoster(Context context, PosterData poster) {
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // The file depends on the account's poster quality, so each quality is downloaded and
        // stored on its own.
        File image = poster.imageFile(account.getAppEventID(), account.getPosterQuality());
        // Started without the new-task flag, so the context has to be an activity.
        Intent show = new Intent(context, SingleImageActivity.class).putExtra("uriExtra", Uri.fromFile(image).toString());
        if (image.exists()) {
            context.startActivity(show);
        } else {
            // The file's own name is fetched from the event's image folder on its server.
            String url = EventScribeApplication.getAppInfo().getServerUrl() + "/app/images/" + account.getAppEventID() + "/" + image.getName();
            // Both start together, the downloader on top; the single-image screen below shows the
            // file once the downloader closes.
            context.startActivities(new Intent[] {show, new Intent(context, ImageDownloaderActivity.class)
                    .putExtra(ImageDownloaderActivity.EXTRA_TYPE, 2)
                    .putStringArrayListExtra(ImageDownloaderActivity.EXTRA_URLS, new ArrayList<>(Arrays.asList(url)))
                    .putStringArrayListExtra(ImageDownloaderActivity.EXTRA_FILES, new ArrayList<>(Arrays.asList(image.getPath())))});
        }
    }
    /** A session's presentations: the presentation search with the bundle (option 9, sessionId, date, sessionName). */
    public static void showSessionPresentations(Context context, Bundle bundle) {
        startPresentationSearch(context, bundle);
    }

    /**
     * A presentation: the app has no presentation screen, so the presentation search
     * limited to this presentation (option 16, its presentationID), which shows its row.
     */
    public static void showPresentation(Context context, String presentationId) {
        Bundle bundle = searchOption(16);
        bundle.putString("fieldName", "presentationID");
        bundle.putString("fieldValue", presentationId);
        startPresentationSearch(context, bundle);
    }

    /**
     * A change stored in the sync queue (SyncService.save) is due for the server: QueueService sends
     * the event's queue and shows the success or error text (when given).
     */
    public static void sendSyncData(Context context, SyncData data, String successMessage, String errorMessage) {
        // A foreground-service start so it runs while the app is in the background; QueueService
        // picks the handler by serviceableExtra. Only the event id is passed, so every queued row
        // of the event is sent, not just this one.
        ContextCompat.startForegroundService(context, new Intent(context, QueueService.class)
                .putExtra("serviceableExtra", QueueFactory.SYNC_DATA)
                .putExtra(SyncDataHandler.EVENT_ID, data.getEventId())
                .putExtra(SyncDataHandler.SUCCESS_MESSAGE, successMessage)
                .putExtra(SyncDataHandler.ERROR_MESSAGE, errorMessage));
    }

    /**
     * A presenter: the app has no presenter page, so the nearest screen that shows presenters
     * with their content opens, the poster list of this presenter (search option 15 on the
     * posters' harvPresenterID, the presenter's harvester id).
     */
    public static void openPresenter(Context context, String presenterId) {
        // Looked up to filter on the presenter's harvester id; an unknown presenter filters on the
        // id as given.
        PresenterData presenter = new PresenterRepository(context, EventScribeApplication.currentConference()).find(presenterId);
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", 15);
        bundle.putString("fieldColExtra", "harvPresenterID");
        bundle.putString("fieldExtra", presenter == null ? presenterId : presenter.getHarvesterId());
        startFilteredSearch(context, bundle);
    }

    /** A full data sync of the event: RetrieveEventInfoRxWorkService with the event's id as "conferenceIdExtra". */
    public static void startSync(Context context, String eventId) {
        // A plain one-time request, so each call queues another sync rather than replacing a
        // waiting one.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(RetrieveEventInfoRxWorkService.class)
                .setInputData(new Data.Builder().putString("conferenceIdExtra", eventId).build()).build());
    }

    /** The pull of the event's favourites after its data sync (FavoritesSync). */
    public static void download(Context context, Conference conference) {
        // No conference, nothing pulled.
        if (conference != null) {
            new FavoritesSync(context).syncEvent(conference.getEventId());
        }
    }

    /** Shares the item as text (its subject and text) through the user's choice of app. */
    public static void share(Activity activity, Shareable shareable) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareable.getSubject())
                .putExtra(Intent.EXTRA_TEXT, shareable.getText());
        // The chooser asks for the app each time, titled with the subject.
        activity.startActivity(Intent.createChooser(send, shareable.getSubject()));
    }

    /** The event's maps, one at a time with previous/next (MapTraverseActivity), from the map at this index. */
    public static void showMap(Context context, int index) {
        context.startActivity(screen(context, MapTraverseActivity.class).putExtra("currentIndexState", index));
    }

    /** A PDF document (a web address or a file) in the app's PDF viewer. */
    public static void openPdf(Context context, String url) {
        // The title is the last path segment: ".../guide.pdf" gives "guide.pdf"; an address
        // without a path gives a null title.
        context.startActivity(screen(context, PdfWebviewActivity.class).putExtra("pdfName", url)
                .putExtra("title", Uri.parse(url).getLastPathSegment()));
    }

    /** Shares an image through the apps that take one (the system's chooser). */
    public static void share(Activity activity, ImageShareable shareable) {
        activity.startActivity(Intent.createChooser(shareable.getIntent(activity), shareable.getSubject()));
    }

    /**
     * The event's Twitter row: a hashtag ("#...") opens its tweets in the app (TwitterListActivity),
     * any other value is a web address for the web page screen.
     */
    public static void showTwitter(Context context, String twitter) {
        // A null value is not a hashtag and goes to openUrl as a null address.
        if (twitter != null && twitter.startsWith("#")) {
            context.startActivity(screen(context, TwitterListActivity.class).putExtra("hashtag", twitter));
        } else {
            openUrl(context, twitter);
        }
    }

    /** The BMI calculator. */
    public static void showBodyMassIndex(Context context) {
        context.startActivity(screen(context, BodyMassIndexActivity.class));
    }

    /** HTML text full screen in the HTML dialog, its title bar in the event's navigation colours. */
    public static void showHtml(FragmentActivity activity, String title, String html) {
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        // No config or no colour falls back to a white bar with black text.
        args.putString("BG_COLOR", config == null || config.getNavBgColor() == null ? "#FFFFFF" : config.getNavBgColor());
        args.putString("FG_COLOR", config == null || config.getNavFgColor() == null ? "#000000" : config.getNavFgColor());
        args.putString("HTML", html);
        WebViewDialogFragment dialog = new WebViewDialogFragment();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "html");
    }

    /** Records that the event has no data of this type (its data type id) to show. */
    public static void log(String eventId, int dataType) {
        // Overloads log(String); only a warning is logged, nothing is stored.
        Timber.w("Event %s has no data of type %d", eventId, dataType);
    }
}
