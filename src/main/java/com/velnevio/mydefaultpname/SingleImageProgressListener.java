package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * The single image's first load: the progress bar while it loads, zoom once it shows; an image
 * too large for memory is loaded again with the secondary options (no memory cache, view reset).
 */
class SingleImageProgressListener extends SingleImageListener {

   SingleImageProgressListener(SingleImageActivity activity) {
      super(activity);
   }

   @Override
   public void onLoadingFailed(String uri, View view, FailReason reason) {
      super.onLoadingFailed(uri, view, reason);
      // Only out-of-memory failures are retried. The retry uses activity.imageListener and the
      // secondary options, not this listener.
      if (reason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
         SingleImageActivity.loadImage(activity, (ImageView) view, uri, activity.imageListener, activity.secondaryOptions);
      }
   }
}
