package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Shows a list row's image, and the row's view once the image is in. */
public final class RowImageRevealer {

    private RowImageRevealer() {
    }

    /** Shows the image in the view, and the view once its image is in (a row hides it while it loads). */
    public static void displayImage(ImageLoader imageLoader, ImageView imageView, String url, ImageOptions options) {
        // The view is shown only on success; on failure or cancel it stays as the row left it,
        // hidden while it loads.
        imageLoader.displayImage(imageView, url, options, new ImageLoadCallback() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // view is the ImageView the load was bound to.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
