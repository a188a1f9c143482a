/*
 * Switches the map screen's views around an image load. The map is hidden and the progress bar
 * shown while loading, and the bar is hidden again on both success and failure.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoadCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;

class MapImageLoadListener implements ImageLoadCallback {
   final MapTraverseActivity activity;

   MapImageLoadListener(MapTraverseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadingCancelled(String uri, View view) {
   }

   @Override
   public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      // The PhotoViewAttacher is kept as the view's tag so zoom and pan stay attached to the
      // loaded image; only then is the map made visible.
      view.setTag(new PhotoViewAttacher((ImageView)view));
      this.activity.mapView.setVisibility(View.VISIBLE);
      this.activity.progressBar.setVisibility(View.GONE);
   }

   @Override
   public void onLoadingFailed(String uri, View view, FailReason reason) {
      this.activity.progressBar.setVisibility(View.GONE);
   }

   @Override
   public void onLoadingStarted(String uri, View view) {
      this.activity.mapView.setVisibility(View.INVISIBLE);
      this.activity.progressBar.setVisibility(View.VISIBLE);
   }
}
