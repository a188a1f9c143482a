package com.velnevio.mydefaultpname;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.activities.SearchFilterState;
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.velnevio.mydefaultpname.account.AttendeeBoostAccess;

import timber.log.Timber;

/**
 * String, colour, message and preference helpers shared by the screens and services.
 * Preferences live in the app's default shared preferences; "-1" marks a string value not set.
 */
public final class StringUtils {

    /**
     * This matches decimal (&#65;) and hex (&#x41;) entities. Group 1 holds the optional "x" and
     * group 2 the digits.
     */
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-fA-F]+);");

    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        // Text of only whitespace counts as empty.
        return text != null && text.toString().trim().length() > 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return !isNotEmpty(text);
    }

    /** A flag from the server or the database: "1", "true", "yes" or "y", in any case. */
    public static boolean isTrue(String flag) {
        if (flag == null) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device language, for example the Turkish
        // dotless i.
        String normalized = flag.trim().toLowerCase(Locale.US);
        return normalized.equals("1") || normalized.equals("true") || normalized.equals("yes") || normalized.equals("y");
    }

    public static String orDefault(String value, String defaultValue) {
        return isNotEmpty(value) ? value : defaultValue;
    }

    /** Unescapes HTML entities (named basics and numeric), leaving tags as they are. */
    public static String decodeHtml(String html) {
        if (html == null) {
            return null;
        }
        Matcher m = NUMERIC_ENTITY.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // "&#x41;" parses 41 in base 16 to 65, the same as "&#65;". Both become "A", and code
            // points above 0xFFFF become a surrogate pair.
            int code = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        m.appendTail(sb);
        // "&amp;" is replaced last, so "&amp;lt;" ends as the text "&lt;" instead of "<".
        return sb.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&nbsp;", "\u00a0").replace("&amp;", "&");
    }

    /** A "#RRGGBB" / "#AARRGGBB" colour (the "#" may be left out); the default when empty or unreadable. */
    public static int parseColor(String color, int defaultColor) {
        if (isEmpty(color)) {
            return defaultColor;
        }
        String trimmed = color.trim();
        try {
            // "ff0000" gets its "#" added. Color.parseColor takes 6 or 8 hex digits, and anything
            // else falls back to the default.
            return Color.parseColor(trimmed.startsWith("#") ? trimmed : "#" + trimmed);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static void tintImage(ImageView image, String color) {
        if (isNotEmpty(color)) {
            // An empty colour leaves the current tint untouched. An unreadable one tints black.
            tintImage(image, parseColor(color, Color.BLACK));
        }
    }

    public static void tintImage(ImageView image, int color) {
        if (image != null) {
            // SRC_IN keeps the image's alpha and replaces its colours, so an icon becomes a solid
            // shape in the given colour.
            image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static int dpToPx(float dp) {
        // System resources give the device density: 16 dp at density 2.0 is 32 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A dialog with the message and an OK button. */
    public static void showMessage(Context context, String message) {
        showMessage(context, null, message);
    }

    /** The message in an alert with an OK button, under the title when one is given. */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Shows the given time as the subtitle of the screen's action bar. */
    public static void showCurrentTime(Activity activity, String time) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(time);
            }
        }
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(EventScribeApplication.getAppContext());
    }

    /** The stored string, or "-1" when none is stored. */
    public static String getVal(String key) {
        // Every string preference defaults to "-1", so callers test for "-1" rather than null.
        return getPreferences().getString(key, "-1");
    }

    /** The stored int (also read from a stored number string), or the default. */
    public static int getIntVal(String key, int defaultValue) {
        // This reads through getAll() because getInt would throw ClassCastException on a value
        // stored as a string such as "12". Any other stored type gives the default.
        Object value = getPreferences().getAll().get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value instanceof String ? Integer.parseInt(((String) value).trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void putPreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /** A preference kept per event: the key is suffixed with the event id. */
    public static void putEventPreference(String key, String value, String appEventID) {
        // Key "alerts" with event "42" is stored as "alerts42".
        putPreference(key + appEventID, value);
    }

    /**
     * Remembers the event (and its client) that was loaded last, which the launcher reopens, and
     * schedules the event's periodic background work.
     */
    public static void storeEventAndClient(String eventId, String clientId) {
        // Both ids go in one edit, so they are stored together. apply() writes in the background,
        // but later reads in this process already see them.
        getPreferences().edit().putString("loadedEventID", eventId).putString("loadedClientID", clientId).apply();
        BackgroundServiceWorkManager.enqueue(EventScribeApplication.getAppContext(), eventId);
    }

    public static void logEvent(String message, String eventId) {
        Timber.i("[event %s] %s", eventId, message);
    }

    public static String toLogString(Object value) {
        // A new Gson is built on each call, and null gives the text "null".
        return new Gson().toJson(value);
    }

    /** "City, ST", or whichever of the two is present; "" when neither is. */
    public static String formatCityState(String city, String state) {
        if (isNotEmpty(city) && isNotEmpty(state)) {
            return city.trim() + ", " + state.trim();
        }
        // For example (" Paris ", null) gives "Paris".
        return isNotEmpty(city) ? city.trim() : isNotEmpty(state) ? state.trim() : "";
    }

    /** The extension of a URL's path, with its dot and in lower case (".pdf"); "" when there is none. */
    public static String getFileExtension(String url) {
        if (url == null) {
            return "";
        }
        // The query and fragment are cut off first, so "a/b.PDF?x=1" gives ".pdf".
        String path = url.split("[?#]", 2)[0];
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot).toLowerCase(Locale.US);
    }

    public static boolean containsAny(List<String> values, List<String> candidates) {
        if (values == null || candidates == null) {
            return false;
        }
        for (String value : values) {
            // This returns true on the first value found among the candidates and false when
            // either list is empty.
            if (candidates.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /** The name of a download data type, by the type ids the sync uses (10, 11 and 13 have no download). */
    public static String getDataTypeName(int type) {
        switch (type) {
            case 1: return "Presentation";
            case 2: return "Poster";
            case 3: return "App User";
            case 4: return "Attendee";
            case 5: return "Booth";
            case 6: return "Presenter";
            case 7: return "Presenter Details";
            case 8: return "Config";
            case 9: return "News";
            case 10: return "Map";
            case 12: return "Schedule";
            case 14: return "Message";
            case 15: return "Presentation Notes";
            case 16: return "Booth Notes";
            case 17: return "Task";
            case 18: return "Survey";
            case 19: return "Achievement";
            case 20: return "Who's Who";
            case 21: return "Player";
            case 22: return "Poster Notes";
            case 23: return "Home Screen";
            case 24: return "Grab Bag";
            case 25: return "Config Settings";
            case 26: return "Meeting";
            case 27: return "Document";
            case 28: return "Team Member";
            case 29: return "Todo";
            case 30: return "Feed";
            case 31: return "GDPR";
            case 32: return "Slide";
            default: return "type " + type;
        }
    }

    /** The presenter-list filter of this footer key for the event. */
    public static SearchFilterState createSearchFilterState(String key, String eventId) {
        return new SearchFilterState(key, eventId);
    }

    /** A search text asking for the presentations with notes: "notes" or "notebook". */
    public static boolean isNotebookQuery(String text) {
        String query = text == null ? "" : text.trim();
        return query.equalsIgnoreCase("notes") || query.equalsIgnoreCase("notebook");
    }

    /** A search text asking a boost team member's boosted (ARS) presentations: "boost". */
    public static boolean isBoostQuery(String text, AttendeeBoostAccess access) {
        // The word alone is not enough. Without access, or for someone who is not a team member,
        // "boost" is an ordinary search.
        return text != null && text.trim().equalsIgnoreCase("boost") && access != null && access.isTeamMember();
    }
}
