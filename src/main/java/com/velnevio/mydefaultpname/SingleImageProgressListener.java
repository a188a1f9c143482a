package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.mydefaultpname.images.ImageLoadCallback;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The single image's first load: the progress bar while it loads, zoom once it shows; an image
 * too large for memory is loaded again with the secondary options (no memory cache, view reset).
 */
class SingleImageProgressListener implements ImageLoadCallback {
   final SingleImageActivity activity;

   SingleImageProgressListener(SingleImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadingStarted(String uri, View view) {
      activity.progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   public void onLoadingFailed(String uri, View view, FailReason reason) {
      activity.progressBar.setVisibility(View.GONE);
      if (reason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
         SingleImageActivity.loadImage(activity, (ImageView) view, uri, activity.imageListener, activity.secondaryOptions);
      }
   }

   @Override
   public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      activity.progressBar.setVisibility(View.GONE);
      view.setTag(new PhotoViewAttacher((ImageView) view));
   }

   @Override
   public void onLoadingCancelled(String uri, View view) {
      activity.progressBar.setVisibility(View.GONE);
   }
}
