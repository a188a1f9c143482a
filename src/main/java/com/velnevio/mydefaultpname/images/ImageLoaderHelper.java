/*
 * Configures the universal-image-loader singleton once, so that its web fetches go through the
 * application's OkHttp client, and offers a hook that logs failed loads. ImageLoader and
 * ImageLoadTask call init before each use, so whichever of them runs first sets the loader up.
 */
package com.velnevio.mydefaultpname.images;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Sets up the served universal-image-loader once for the app (web images fetched through the app's
 * HTTP client), and logs failed loads.
 */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /** Initialises the loader with the app context the first time; later calls do nothing. */
    public static void init() {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            Context context = EventScribeApplication.getAppContext();
            // These defaults cache in memory and on disk, and they apply to every display call
            // that passes no options of its own.
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).build())
                    .imageDownloader(new BaseImageDownloader(context) {
                        @Override
                        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                            // A blocking call, so connection errors reach the loader as
                            // IOException.
                            Response response = EventScribeApplication.getHttpClient().newCall(new Request.Builder().url(imageUri).build()).execute();
                            // A non-2xx reply is closed to free its connection before the failure
                            // is thrown; a 404, for example, throws "HTTP 404 for" followed by the
                            // URI.
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("HTTP " + response.code() + " for " + imageUri);
                            }
                            // The body stream is left open for the loader to read, because closing
                            // it would end the response.
                            return response.body().byteStream();
                        }
                    })
                    .build());
        }
    }

    /**
     * Only logs the URI at warning level and changes no loader state.
     */
    public static void logFailure(String uri) {
        Timber.w("Image load failed: %s", uri);
    }
}
