/*
 * Ties a progress bar's visibility to the image loader's four callbacks. The bar is shown when a
 * load starts and set to GONE, which frees its space, when the load fails, completes or is
 * cancelled.
 */
package com.velnevio.mydefaultpname.images.options;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.mydefaultpname.images.ImageLoadCallback;

/** A load listener that shows the given progress bar (if any) while an image loads. */
public class ProgressBarImageLoadCallback implements ImageLoadCallback {

    /**
     * May be null, and it is final, so each callback drives at most one bar.
     */
    private final ProgressBar progressBar;

    /**
     * With no bar, every callback does nothing, which makes this a no-op listener.
     */
    public ProgressBarImageLoadCallback() {
        this(null);
    }

    public ProgressBarImageLoadCallback(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showProgress(true);
    }

    /**
     * A failure hides the bar just as completion does, and the failure reason is ignored.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        showProgress(false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        showProgress(false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        showProgress(false);
    }
}
