package com.velnevio.mydefaultpname.di;

import com.velnevio.mydefaultpname.images.ImageOptions;

import dagger.internal.Factory;
import com.velnevio.mydefaultpname.images.DisplayOptionsFactory;

/** The fragments' image options: cached in memory and on disk, turned by their EXIF data. */
public final class ImageOptionsFactory implements Factory<ImageOptions> {
	@Override
	public ImageOptions get() {
		// Builds a new options object on every call; no instance is shared between fragments.
		return DisplayOptionsFactory.create(true, true, true);
	}

	public static final class InstanceHolder {
		/**
		 * The factory holds no state, so one shared instance is enough.
		 */
		public static final ImageOptionsFactory INSTANCE = new ImageOptionsFactory();
	}
}
