package com.velnevio.mydefaultpname.ui.actionbar;

import com.velnevio.mydefaultpname.conference.Conference;

/** Makes the action-bar title of a screen of the event. */
public final class ActionBarTitleFactory {

    private ActionBarTitleFactory() {
    }

    /** @param displayOptions the action bar's display options (ActionBar.DISPLAY_*) */
    public static ActionBarTitle create(int displayOptions, Conference conference) {
        // A null conference gives a title with no config, so no background or text colour is
        // applied.
        return new ActionBarTitle(displayOptions, conference == null ? null : conference.getConfig());
    }
}
