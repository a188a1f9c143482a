package com.velnevio.mydefaultpname.ui.actionbar;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * A screen's action-bar title in the event's navigation colours. Its type is the action bar's
 * display options (16 = the app's custom title view, R.layout.action_bar); the screen applies it
 * to its action bar, and a title set later shows at once.
 */
public class ActionBarTitle {
    private final int displayOptions;
    private final ConfigInfo config;
    /**
     * setTitle turns null into "", so getTitle never returns null.
     */
    private CharSequence title = "";
    private ActionBar actionBar;
    private TextView titleView;

    public ActionBarTitle(int displayOptions, ConfigInfo config) {
        this.displayOptions = displayOptions;
        this.config = config;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title;
        // Before applyTo both are null and the title is only stored; applyTo shows it.
        if (titleView != null) {
            titleView.setText(this.title);
        } else if (actionBar != null) {
            actionBar.setTitle(this.title);
        }
    }

    public void applyTo(ActionBar actionBar) {
        this.actionBar = actionBar;
        actionBar.setDisplayOptions(displayOptions);
        // 0 is the fallback given to parseColor, and as a colour it is fully transparent.
        if (config != null && StringUtils.isNotEmpty(config.getNavBgColor())) {
            actionBar.setBackgroundDrawable(new ColorDrawable(StringUtils.parseColor(config.getNavBgColor(), 0)));
        }
        // Only the custom title view gets the foreground colour; the plain title keeps the
        // theme's.
        if ((displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            actionBar.setCustomView(R.layout.action_bar);
            titleView = actionBar.getCustomView().findViewById(R.id.action_bar_title);
            if (config != null) {
                titleView.setTextColor(config.getNavigationForegroundColor());
            }
        }
        // This shows any title set before the action bar was attached.
        setTitle(title);
    }
}
