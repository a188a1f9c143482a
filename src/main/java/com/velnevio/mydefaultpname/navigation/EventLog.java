package com.velnevio.mydefaultpname.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import com.velnevio.mydefaultpname.StringUtils;

import java.io.File;

import timber.log.Timber;

/**
 * The app's navigation: one method per destination, each starting the screen for it with the
 * extras that screen reads, plus the flags that decide where the profile flow goes next.
 */
public final class EventLog {

    private EventLog() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    /** The store page of the package; the web page when no store app is installed. */
    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Whether the profile editor is still to be shown to this user. */
    public static void setShowProfileEditor(Context context, boolean show) {
        StringUtils.putPreference("showProfileEditor", show ? "1" : "0");
    }

    /** Records that the profile was edited for the event. */
    public static void markProfileEdited(Context context, String eventId) {
        StringUtils.putEventPreference("profileEdited", "1", eventId);
    }

    /** The poster list of a search option; the bundle carries the option and its filter values. */
    public static void startFilteredSearch(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, PosterSearchActivity.class).putExtra("bundle", bundle));
    }

    /**
     * A poster: its downloaded image (the account's poster quality) full screen in the single-image
     * screen, the app's only screen that shows a poster; a poster not downloaded yet opens nothing.
     */
    public static void openPoster(Context context, PosterData poster) {
        AccountDetails account = EventScribeApplication.getAccountDetails();
        File image = poster.imageFile(account.getAppEventID(), account.getPosterQuality());
        if (image.exists()) {
            context.startActivity(new Intent().setClassName(context, "com.velnevio.mydefaultpname.SingleImageActivity")
                    .putExtra("uriExtra", Uri.fromFile(image).toString()));
        }
    }

    /**
     * A presenter: the app has no presenter page, so the nearest screen that shows presenters
     * with their content opens, the poster list by presenter (search option 4).
     */
    public static void openPresenter(Context context, String presenterId) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", 4);
        startFilteredSearch(context, bundle);
    }
}
