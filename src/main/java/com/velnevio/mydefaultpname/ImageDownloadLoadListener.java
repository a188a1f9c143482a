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
      if(!this.activity.downloadCancelled) {
         ImageDownloaderActivity.onImageDownloaded(this.activity);
         ImageDownloaderActivity.hideLoadingIndicator(this.activity);
         this.activity.previewImage.setImageBitmap(bitmap);
         if(this.activity.downloadedCount.get() == this.totalCount) {
            ImageDownloaderActivity downloader = this.activity;
            Toast.makeText(downloader, downloader.getDoneMessage(), Toast.LENGTH_LONG).show();
            this.activity.finish();
         } else if(this.activity.downloadType == 2) {
            ImageDownloaderActivity downloader = this.activity;
            downloader.progressText.setText(downloader.getResources()
                  .getString(R.string.poster_increment, Integer.valueOf(this.activity.downloadedCount.incrementAndGet()),
                  Integer.valueOf(this.totalCount)));
         } else {
            ImageDownloaderActivity downloader = this.activity;
            downloader.progressText.setText(downloader.getResources()
                  .getString(R.string.slide_increment, Integer.valueOf(this.activity.downloadedCount.incrementAndGet()),
                  Integer.valueOf(this.totalCount)));
         }

      }
   }

   @Override
   public void onLoadingFailed(String uri, View view, FailReason reason) {
      ImageLoaderHelper.logFailure(uri);
      if(this.activity.downloadedCount.get() == this.totalCount) {
         ImageDownloaderActivity downloader = this.activity;
         Toast.makeText(downloader, downloader.getDoneMessage(), Toast.LENGTH_LONG).show();
         this.activity.finish();
      } else {
         this.activity.downloadedCount.incrementAndGet();
      }
   }

   @Override
   public void onLoadingStarted(String uri, View view) {
   }
}
