package com.velnevio.mydefaultpname.banner.title;

import androidx.appcompat.app.ActionBar;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitle;

/** The web page's title: the address it shows, in the event's action-bar colours. */
public class UrlActionBarTitle extends ActionBarTitle {

    public UrlActionBarTitle(Conference conference, String url) {
        // Without an event no config reaches ActionBarTitle; DISPLAY_SHOW_CUSTOM shows the custom
        // title view.
        super(ActionBar.DISPLAY_SHOW_CUSTOM, conference == null ? null : conference.getConfig());
        setTitle(url);
    }
}
