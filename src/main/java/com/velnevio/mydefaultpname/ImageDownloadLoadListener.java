/*
 * Tracks a batch of image downloads for the downloader activity, updating the preview, the
 * progress text and the shared atomic downloaded count as each image finishes. Success and failure
 * both advance the same counter. Whichever callback finds the count already equal to the batch
 * total shows the done message and closes the activity.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.images.ImageLoaderHelper;
import com.velnevio.mydefaultpname.images.ImageLoadCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageDownloadLoadListener implements ImageLoadCallback {
   final ImageDownloaderActivity activity;
   final int totalCount;

   ImageDownloadLoadListener(ImageDownloaderActivity activity, int totalCount) {
      this.activity = activity;
      this.totalCount = totalCount;
   }

   @Override
   public void onLoadingCancelled(String uri, View view) {
   }

   @Override
   public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
      // Results that arrive after the user cancelled are ignored, leaving the preview and the
      // counter as they were.
      if(!this.activity.downloadCancelled) {
         ImageDownloaderActivity.onImageDownloaded(this.activity);
         ImageDownloaderActivity.hideLoadingIndicator(this.activity);
         this.activity.previewImage.setImageBitmap(bitmap);
         // The count is read before this callback's own increment, so with a total of 3 the
         // activity finishes only when the counter already reads 3.
         if(this.activity.downloadedCount.get() == this.totalCount) {
            Toast.makeText(this.activity, this.activity.getDoneMessage(), Toast.LENGTH_LONG).show();
            this.activity.finish();
         } else if(this.activity.downloadType == 2) {
            this.activity.progressText.setText(this.activity.getResources()
                  .getString(R.string.poster_increment, this.activity.downloadedCount.incrementAndGet(),
                  this.totalCount));
         } else {
            this.activity.progressText.setText(this.activity.getResources()
                  .getString(R.string.slide_increment, this.activity.downloadedCount.incrementAndGet(),
                  this.totalCount));
         }

      }
   }

   @Override
   public void onLoadingFailed(String uri, View view, FailReason reason) {
      ImageLoaderHelper.logFailure(uri);
      // A failed image still advances the counter, so the batch can reach its total and finish.
      if(this.activity.downloadedCount.get() == this.totalCount) {
         Toast.makeText(this.activity, this.activity.getDoneMessage(), Toast.LENGTH_LONG).show();
         this.activity.finish();
      } else {
         this.activity.downloadedCount.incrementAndGet();
      }
   }

   @Override
   public void onLoadingStarted(String uri, View view) {
   }
}
