package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.HOPA.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a set of images (posters when "downloadType" is 2, else slides) from the addresses in
 * "imageUrls" into the files in "imageFiles" (same order; a file already there is not fetched
 * again), each shown as it arrives under the number of the next one, and finishes with a toast
 * when all are done. Cancelling the loading dialog stops the downloads.
 */
public class ImageDownloaderActivity extends AppCompatActivity {
	public static final String EXTRA_TYPE = "downloadType";
	public static final String EXTRA_URLS = "imageUrls";
	public static final String EXTRA_FILES = "imageFiles";

	AsyncTask<Void, Object, Void> downloadTask;
	/**
	 * This is set by FetchTask.onCancelled. It is volatile so a read on another thread sees the
	 * change.
	 */
	volatile boolean downloadCancelled;
	ImageView previewImage;
	TextView progressText;
	/** The number of the image being downloaded, from 1. */
	final AtomicInteger downloadedCount = new AtomicInteger(1);
	int downloadType;
	private ProgressDialog loadingIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_downloader);
		previewImage = findViewById(R.id.image_downloader_preview);
		progressText = findViewById(R.id.image_downloader_progress);
		downloadType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
		ArrayList<String> files = getIntent().getStringArrayListExtra(EXTRA_FILES);
		// With nothing to fetch or no target files, the activity closes without setting a result,
		// so the caller gets RESULT_CANCELED.
		if (urls == null || files == null || urls.isEmpty()) {
			finish();
			return;
		}
		// The counter starts at "1 of N". The format takes the current number, then the total.
		progressText.setText(getString(downloadType == 2 ? R.string.poster_increment : R.string.slide_increment, 1, urls.size()));
		loadingIndicator = new ProgressDialog(this);
		// Cancelling the dialog, for example with the back key, goes to the cancel listener that
		// stops the downloads.
		loadingIndicator.setCancelable(true);
		loadingIndicator.setOnCancelListener(new ImageDownloadCancelListener(this));
		loadingIndicator.show();
		// The pool executor keeps this task from queuing behind other AsyncTasks on the default
		// serial executor.
		downloadTask = new FetchTask(this, urls, files, new ImageDownloadLoadListener(this, urls.size()))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * This does nothing when the dialog was never created, as on the early finish, or is no longer
	 * showing.
	 */
	static void hideLoadingIndicator(ImageDownloaderActivity activity) {
		if (activity.loadingIndicator != null && activity.loadingIndicator.isShowing()) {
			activity.loadingIndicator.dismiss();
		}
	}

	/** At least one image arrived: the caller gets RESULT_OK. */
	static void onImageDownloaded(ImageDownloaderActivity activity) {
		activity.setResult(RESULT_OK);
	}

	String getDoneMessage() {
		return getString(downloadType == 2 ? R.string.poster_download_done : R.string.slide_download_done);
	}

	/** Fetches each image through the app's HTTP client and reports it to the load listener on the main thread. */
	private static final class FetchTask extends AsyncTask<Void, Object, Void> {
		private final ImageDownloaderActivity activity;
		private final ArrayList<String> urls;
		private final ArrayList<String> files;
		private final ImageDownloadLoadListener listener;

		FetchTask(ImageDownloaderActivity activity, ArrayList<String> urls, ArrayList<String> files, ImageDownloadLoadListener listener) {
			this.activity = activity;
			this.urls = urls;
			this.files = files;
			this.listener = listener;
		}

		@Override
		protected Void doInBackground(Void... none) {
			// Cancellation is checked before each image.
			for (int i = 0; i < urls.size() && !isCancelled(); i++) {
				File file = new File(files.get(i));
				// An existing file counts as downloaded and is only decoded, so a second run skips
				// what already arrived.
				if (!file.exists()) {
					fetch(urls.get(i), file);
				}
				// Every index publishes a (url, bitmap) pair. A missing or undecodable file gives
				// a null bitmap, which onProgressUpdate reports as a failure, so the listener
				// hears about each URL once.
				publishProgress(urls.get(i), file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null);
			}
			return null;
		}

		private static void fetch(String url, File file) {
			try (Response response = EventScribeApplication.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
				// An unsuccessful response writes nothing, so the image is later reported as
				// failed.
				if (response.isSuccessful() && response.body() != null) {
					file.getParentFile().mkdirs();
					// The body goes to a temporary ".part" file in the same directory and is then
					// renamed. An interrupted copy therefore never sits under the final name,
					// which the exists() check would take as finished.
					File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
					try (InputStream in = response.body().byteStream()) {
						Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					part.renameTo(file);
				}
			} catch (IOException e) {
				// no file: the image is reported as failed
			}
		}

		@Override
		protected void onProgressUpdate(Object... image) {
			// Index 0 holds the URL and index 1 the bitmap or null, in the order doInBackground
			// publishes them.
			if (image[1] != null) {
				listener.onLoadingComplete((String) image[0], null, (Bitmap) image[1]);
			} else {
				listener.onLoadingFailed((String) image[0], null, new FailReason(FailReason.FailType.IO_ERROR, null));
			}
		}

		@Override
		protected void onCancelled() {
			// After cancel this runs on the main thread in place of onPostExecute.
			activity.downloadCancelled = true;
		}
	}
}
