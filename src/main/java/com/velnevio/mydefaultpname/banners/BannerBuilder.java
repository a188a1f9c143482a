/*
 * Only computes a path: the file may be missing, in which case Banner.show hides the holder, so
 * one builder can serve every section key.
 */
package com.velnevio.mydefaultpname.banners;

import android.view.ViewGroup;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;

import java.io.File;

/**
 * Builds the banner of a section ("People", "Presentations", "Posters", ...) of the current event:
 * the section's image among the event's downloaded banners (files/banners/{eventID}/{section}.png).
 */
public class BannerBuilder {

	private final Conference conference;
	private final AppInfo appInfo;
	private final ImageLoader imageLoader;
	/**
	 * May be null; Banner.show then does nothing.
	 */
	private final ViewGroup holder;

	public BannerBuilder(Conference conference, AppInfo appInfo, ImageLoader imageLoader, ViewGroup holder) {
		this.conference = conference;
		this.appInfo = appInfo;
		this.imageLoader = imageLoader;
		this.holder = holder;
	}

	public Banner build(String key) {
		// The app record's event id wins over the conference's; with neither, the image is null.
		// E.g. event 42 and key People give banners/42/People.png in the app's files dir.
		String eventId = appInfo != null ? appInfo.getEventID() : conference != null ? conference.getEventId() : null;
		File image = eventId == null ? null : new File(EventScribeApplication.getAppContext().getFilesDir(),
				"banners/" + eventId + "/" + key + ".png");
		return new Banner(key, image, imageLoader, holder);
	}
}
