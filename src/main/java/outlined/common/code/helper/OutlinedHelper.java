package outlined.common.code.helper;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

/** The app's own outlined image code: the options of a list row's image, and showing it. */
public final class OutlinedHelper {

    private OutlinedHelper() {
    }

    public static ImageOptions buildImageOptions(boolean cacheInMemory, boolean cacheOnDisk, boolean considerExifParams) {
        return new ImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExifParams).build();
    }

    public static void displayImage(ImageLoader imageLoader, ImageView imageView, String url, ImageOptions options) {
        imageLoader.displayImage(imageView, url, options);
    }
}
