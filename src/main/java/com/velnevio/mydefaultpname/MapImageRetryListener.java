/*
 * Map load callback that retries on memory failure. An out-of-memory error starts the same load
 * again with the activity's retry listener and retry options, while any other failure just hides
 * the progress bar. On success it attaches zoom support, shows the map and requests a redraw.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoadCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

class MapImageRetryListener implements ImageLoadCallback {
   final MapTraverseActivity activity;

   MapImageRetryListener(MapTraverseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadingCancelled(String uri, View view) {
   }

   @Override
   public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      view.setTag(new PhotoViewAttacher((ImageView)view));
      this.activity.mapView.setVisibility(View.VISIBLE);
      this.activity.progressBar.setVisibility(View.GONE);
      // Requests a redraw so the newly shown map draws the loaded bitmap.
      this.activity.mapView.invalidate();
   }

   @Override
   public void onLoadingFailed(String uri, View view, FailReason reason) {
      if(reason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
         MapTraverseActivity.loadImage(this.activity, (ImageView)view, uri, this.activity.retryLoadListener, this.activity.retryOptions);
      } else {
         this.activity.progressBar.setVisibility(View.GONE);
      }

   }

   @Override
   public void onLoadingStarted(String uri, View view) {
      this.activity.mapView.setVisibility(View.INVISIBLE);
      this.activity.progressBar.setVisibility(View.VISIBLE);
   }
}
