package com.velnevio.mydefaultpname.images;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnevio.mydefaultpname.EventScribeApplication;

import timber.log.Timber;

/** Sets up the served universal-image-loader once for the app, and logs failed loads. */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /** Initialises the loader with the app context the first time; later calls do nothing. */
    public static void init() {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            Context context = EventScribeApplication.getAppContext();
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).build())
                    .build());
        }
    }

    public static void logFailure(String uri) {
        Timber.w("Image load failed: %s", uri);
    }
}
