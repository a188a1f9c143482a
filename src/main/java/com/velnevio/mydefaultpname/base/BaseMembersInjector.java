/*
 * Static setters for the protected fields of BaseActivity and DagBaseFragment, replacing the
 * defaults BaseActivity sets when built.
 */
package com.velnevio.mydefaultpname.base;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import org.greenrobot.eventbus.EventBus;

/** Sets the fields the DI component gives the base screens and fragments. */
public final class BaseMembersInjector {
	private BaseMembersInjector() {
	}

	public static void injectActivityImageLoader(BaseActivity activity, ImageLoader imageLoader) {
		activity.imageLoader = imageLoader;
	}

	/**
	 * Set it before onCreate: BaseActivity registers on this field there and unregisters from the
	 * current field in onDestroy, so a later swap leaves the screen on the old bus.
	 */
	public static void injectActivityEventBus(BaseActivity activity, EventBus eventBus) {
		activity.eventBus = eventBus;
	}

	public static void injectFragmentImageLoader(DagBaseFragment fragment, ImageLoader imageLoader) {
		fragment.imageLoader = imageLoader;
	}

	public static void injectFragmentImageOptions(DagBaseFragment fragment, ImageOptions imageOptions) {
		fragment.imageOptions = imageOptions;
	}

	public static void injectFragmentEventBus(DagBaseFragment fragment, EventBus eventBus) {
		fragment.eventBus = eventBus;
	}
}
