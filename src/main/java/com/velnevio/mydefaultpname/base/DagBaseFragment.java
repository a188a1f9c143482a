package com.velnevio.mydefaultpname.base;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import org.greenrobot.eventbus.EventBus;

import dagger.android.support.DaggerFragment;

/** Base of the injected fragments: the DI component gives them the shared image loader, image options and event bus. */
public abstract class DagBaseFragment extends DaggerFragment {
	/**
	 * Never null, even before injection; injection replaces it. imageOptions and eventBus stay
	 * null until injected.
	 */
	protected ImageLoader imageLoader = new ImageLoader();
	protected ImageOptions imageOptions;
	protected EventBus eventBus;
}
