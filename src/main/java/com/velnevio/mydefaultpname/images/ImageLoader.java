package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows images from URLs, files and "drawable://id" URIs in image views, through the served
 * universal-image-loader (set up by {@link ImageLoaderHelper#init()} on first use).
 */
public class ImageLoader {

    /**
     * Every call goes through here, so the shared loader is always initialised before its first
     * use.
     */
    private static com.nostra13.universalimageloader.core.ImageLoader loader() {
        ImageLoaderHelper.init();
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public void displayImage(ImageView imageView, String uri) {
        loader().displayImage(uri, imageView);
    }

    public void displayImage(ImageView imageView, String uri, ImageOptions options) {
        loader().displayImage(uri, imageView, options.displayOptions);
    }

    public void displayImage(ImageView imageView, String uri, ImageLoadCallback callback) {
        loader().displayImage(uri, imageView, (ImageLoadingListener) callback);
    }

    public void displayImage(ImageView imageView, String uri, ImageOptions options, ImageLoadCallback callback) {
        loader().displayImage(uri, imageView, options.displayOptions, callback);
    }

    /** The image at a local path (or URI), loaded on the calling thread; null when it cannot be read. */
    public Bitmap loadBitmap(String path) {
        return loader().loadImageSync(path.contains("://") ? path : "file://" + path);
    }

    /** Stops a pending load into the view, so a late image does not replace a newer one. */
    public void cancelDisplay(ImageView imageView) {
        // Needed for recycled views, whose old load could otherwise finish after a newer one.
        loader().cancelDisplayTask(imageView);
    }
}
