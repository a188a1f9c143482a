/*
 * Wraps the library's DisplayImageOptions so that callers set up images through this package's own
 * builder, and ImageLoader unpacks displayOptions when it displays an image. The Builder passes
 * most settings straight to a DisplayImageOptions.Builder. It holds the round-shape and border
 * choices aside until build, which turns them into a CircleBitmapDisplayer.
 */
package com.velnevio.mydefaultpname.images;

import android.content.res.Resources;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/** How {@link ImageLoader} shows an image: caching, EXIF rotation, scaling, a round bordered shape. */
public class ImageOptions {

    /**
     * Package-private, and ImageLoader in the same package reads it.
     */
    final DisplayImageOptions displayOptions;

    /**
     * Package-private, so callers outside this package get an instance through Builder.build.
     */
    ImageOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public static class Builder {
        private static final float DEFAULT_BORDER_DP = 2f;

        private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        private boolean circle;
        private boolean border;
        /**
         * Stays 0 unless setDefaultBorderWidth is called, so a border set without it is zero
         * pixels wide.
         */
        private float borderWidth;

        public Builder cacheInMemory(boolean cache) {
            options.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            options.cacheOnDisk(cache);
            return this;
        }

        /** Both caches, memory and disk. */
        public Builder setCache(boolean cache) {
            return cacheInMemory(cache).cacheOnDisk(cache);
        }

        public Builder considerExifParams(boolean consider) {
            options.considerExifParams(consider);
            return this;
        }

        public Builder resetViewBeforeLoading(boolean reset) {
            options.resetViewBeforeLoading(reset);
            return this;
        }

        public Builder scaleType(ImageScaleType scaleType) {
            options.imageScaleType(scaleType);
            return this;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /** A white border around a round image. */
        public Builder setBorder(boolean border) {
            this.border = border;
            return this;
        }

        public Builder setDefaultBorderWidth() {
            // Converts 2dp to pixels with the system display density; a density of 3.0, for
            // example, gives 6 pixels.
            borderWidth = DEFAULT_BORDER_DP * Resources.getSystem().getDisplayMetrics().density;
            return this;
        }

        public ImageOptions build() {
            // Circle and border take effect only here, so they may be set in any order before
            // build, and a border without a circle has no effect.
            if (circle) {
                options.displayer(border ? new CircleBitmapDisplayer(Color.WHITE, borderWidth) : new CircleBitmapDisplayer());
            }
            return new ImageOptions(options.build());
        }
    }
}
