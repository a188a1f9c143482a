/*
 * Drives the progress bar of the single-image screen from the image loader's callbacks. The bar
 * shows when loading starts and hides when loading fails, is cancelled or completes.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.mydefaultpname.images.ImageLoadCallback;

import uk.co.senab.photoview.PhotoViewAttacher;

/** The single image's second load (after an out-of-memory failure): zoom once it shows. */
class SingleImageListener implements ImageLoadCallback {
   final SingleImageActivity activity;

   SingleImageListener(SingleImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadingStarted(String uri, View view) {
      activity.progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   public void onLoadingFailed(String uri, View view, FailReason reason) {
      activity.progressBar.setVisibility(View.GONE);
   }

   @Override
   public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      activity.progressBar.setVisibility(View.GONE);
      // The zoom attacher is stored as the view's tag, which keeps it referenced while the image
      // shows. The view must be an ImageView, or the cast throws.
      view.setTag(new PhotoViewAttacher((ImageView) view));
   }

   @Override
   public void onLoadingCancelled(String uri, View view) {
      activity.progressBar.setVisibility(View.GONE);
   }
}
