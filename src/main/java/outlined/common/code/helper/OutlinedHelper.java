package outlined.common.code.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.mydefaultpname.images.ImageLoadCallback;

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

    /** Shows the image in the view, and the view once its image is in (a row hides it while it loads). */
    public static void displayImage(ImageLoader imageLoader, ImageView imageView, String url, ImageOptions options) {
        imageLoader.displayImage(imageView, url, options, new ImageLoadCallback() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
