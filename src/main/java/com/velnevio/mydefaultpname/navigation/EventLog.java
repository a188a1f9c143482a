package com.velnevio.mydefaultpname.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.StringUtils;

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
}
