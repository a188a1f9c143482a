package com.velnevio.mydefaultpname.images;

/** Gives the image loader of a kind; the app has one kind, the default universal-image-loader one. */
public final class ImageAdapterFactory {
    public static final int DEFAULT_IMAGE_LOADER = 0;

    private ImageAdapterFactory() {
    }

    public static ImageLoader create(int type) {
        // Only DEFAULT_IMAGE_LOADER (0) is known; any other type throws rather than falling back.
        if (type != DEFAULT_IMAGE_LOADER) {
            throw new IllegalArgumentException("Unknown image loader type " + type);
        }
        return new ImageLoader();
    }
}
