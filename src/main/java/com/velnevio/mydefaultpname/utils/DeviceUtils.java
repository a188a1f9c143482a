package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ShareInfoActivity;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.WifiRequiredActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ui.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

import timber.log.Timber;

/** The next start screen, device name, badge ids, number checks, photo compression and e-mails through the device's mail apps. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The next screen of an event's start, from the stored choices: the home's sign-in while the
     * account has no account key (the choices then belong to the signed-in account), the Wi-Fi
     * download choice, then the share-info choice, then the home (through the profile editor while it is due).
     */
    public static Intent getStartIntent(Context context, AccountDetails account, SettingsInfo settings) {
        // The checks follow the order of the start screens.
        if (StringUtils.isEmpty(account.getAccountKey())) {
            return new Intent(context, LmsLoginActivity.class);
        }
        // Missing settings count as the Wi-Fi choice not yet made.
        if (settings == null || !settings.isWifiDownloadSet()) {
            return new Intent(context, WifiRequiredActivity.class);
        }
        if (!account.getAccountShareOptionSet()) {
            return new Intent(context, ShareInfoActivity.class);
        }
        // true: at the end of the start, the profile editor comes before the home while it is due.
        return getHomeIntent(context, account, EventScribeApplication.getAppInfo(), true);
    }

    /**
     * The event's home; with profileFirst, the profile editor instead while the app's config has one
     * and the account's profile is not yet entered.
     */
    public static Intent getHomeIntent(Context context, AccountDetails account, AppInfo app, boolean profileFirst) {
        ConfigInfo config = app == null ? null : app.getConfig();
        if (profileFirst && config != null && config.getProfileEditorData() != null && !account.isShareProfileEntered()) {
            return new Intent(context, ProfileEditorActivity.class);
        }
        return new Intent(context, LmsHomeActivity.class);
    }

    /** "Manufacturer Model", or just the model when it already names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Null Build fields count as empty. An empty manufacturer prefixes every model, so the
        // model alone comes back.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        // Only the first letter is raised: "google" and "Pixel 7" give "Google Pixel 7".
        return (manufacturer.isEmpty() ? "" : Character.toUpperCase(manufacturer.charAt(0))
                + manufacturer.substring(1) + " ") + model;
    }

    /** A badge id without its leading zeros ("000123" gives "123"; all zeros give "0"). */
    public static String normalizeBadgeId(String badgeId) {
        if (badgeId == null) {
            return null;
        }
        String trimmed = badgeId.trim().replaceFirst("^0+", "");
        // Only an id of zeros becomes "0"; a blank id stays empty.
        return trimmed.isEmpty() && !badgeId.trim().isEmpty() ? "0" : trimmed;
    }

    /** Whether both values are whole numbers (digits, optionally signed). */
    public static boolean bothNumeric(String a, String b) {
        // Both are trimmed before matching: " 12" and "-7" pass, while "1.5", "" and "1e3" fail.
        return a != null && b != null && a.trim().matches("[-+]?\\d+") && b.trim().matches("[-+]?\\d+");
    }

    /**
     * A JPEG of the bitmap no larger than maxDimension on its longer side and maxBytes in size,
     * lowering the quality as needed; null when even the lowest quality is too large.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxBytes, int maxDimension) {
        Bitmap scaled = bitmap;
        // Aspect ratio is kept: 4000x3000 at maxDimension 1000 gives 1000x750.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxDimension) {
            float scale = (float) maxDimension / longer;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // Qualities 90, 80 … 10 are tried in turn; the first that fits maxBytes wins.
        for (int quality = 90; quality >= 10; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                return out.toByteArray();
            }
        }
        return null;
    }

    /** An e-mail in the user's choice of mail app: recipients, subject, body and, when given, the file attached. */
    public static void sendEmail(Context context, String[] to, String subject, String body, File file) {
        // An attachment makes the type message/rfc822, which mostly mail apps accept.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(file == null ? "text/plain" : "message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, to)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (file != null) {
            // The read grant lets the chosen app open the attached file's URI.
            intent.putExtra(Intent.EXTRA_STREAM, UiUtils.getSharedFileUri(context, file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, subject);
        // Outside an Activity, the chooser must start a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No app to send with is only logged.
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "no mail app");
        }
    }
}
