package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.images.ImageOptions;

/** The options of images in recycled list rows: the view is cleared before each load. */
public final class DisplayOptionsFactory {

    private DisplayOptionsFactory() {
    }

    public static ImageOptions create(boolean cacheInMemory, boolean cacheOnDisk, boolean considerExifParams) {
        // resetViewBeforeLoading is always on, so a recycled row does not keep showing its
        // previous image while the new one loads.
        return new ImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExifParams).resetViewBeforeLoading(true).build();
    }
}
