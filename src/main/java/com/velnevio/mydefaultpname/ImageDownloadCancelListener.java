/*
 * When the download dialog is cancelled, hides the activity's loading indicator and then cancels
 * the running download task, if one was ever started.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;
import android.os.AsyncTask;

class ImageDownloadCancelListener implements DialogInterface.OnCancelListener {
   final ImageDownloaderActivity activity;

   ImageDownloadCancelListener(ImageDownloaderActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      ImageDownloaderActivity.hideLoadingIndicator(this.activity);
      AsyncTask task = this.activity.downloadTask;
      if(task != null) {
         task.cancel(true);
      }

   }
}
