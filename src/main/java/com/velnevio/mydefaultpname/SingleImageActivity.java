package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.images.ImageLoadCallback;
import com.velnevio.mydefaultpname.images.ImageLoaderHelper;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageShareable;
import com.velnevio.mydefaultpname.navigation.EventLog;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * This class gives full-screen images to be zoomed.
 * 
 *
 */
public class SingleImageActivity extends BaseActivity {
	/**
	 * URI for the image loaded in this view.
	 */
	private String imageUri;

	/**
	 * Default initial index.
	 */
	public final static int INITIAL_INDEX = 0;
	
	/**
	 * ImageOptions used to load the image.
	 */
	private ImageOptions options = null;
	/**
	 * Alternative options and listener for a second load of the same image.
	 */
	ImageOptions secondaryOptions = null;
	private ImageLoadCallback loadingListener = null;
	ImageLoadCallback imageListener = null;
	
	/**
	 * Layout elements for displaying the image and the progress bar
	 */
	@BindView(R.id.image_iv)
	ImageView image;
	
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;

	/**
	 * Creates the activity and starts loading the image.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		ImageLoaderHelper.init();
		
		setContentView(R.layout.single_image);
		
		ButterKnife.bind(this);
		
		imageUri = getIntent().getStringExtra("uriExtra");

		ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
		// Neither memory nor disk caching is used, so the image is fetched again each time the
		// activity is created.
		optionsBuilder.cacheInMemory(false);
		optionsBuilder.cacheOnDisk(false);
		optionsBuilder.scaleType(ImageScaleType.NONE);
		options = optionsBuilder.build();
		
		ImageOptions.Builder secondBuilder = new ImageOptions.Builder();
		// The second options leave the scale type unset and clear the view before loading.
		secondBuilder.cacheInMemory(false);
		secondBuilder.resetViewBeforeLoading(true);
		secondaryOptions = secondBuilder.build();
		
		//Set the two listeners
		imageListener= new SingleImageListener(this);
		loadingListener =  new SingleImageProgressListener(this);
		
		// The load starts in onCreate, so there is one load per creation rather than one per
		// resume.
		loadImage(this, image, imageUri, loadingListener, options);
	}
	
	/**
	 * Loads the specified image into the view through the activity's image loader.
	 * @param singleImageActivity this
	 * @param imageView
	 * @param uri
	 * @param loadListener
	 * @param options
	 */
	static void loadImage(SingleImageActivity singleImageActivity,
			ImageView imageView, String uri,
			ImageLoadCallback loadListener,
			ImageOptions options) {
		singleImageActivity.imageLoader.displayImage(imageView, uri, options , loadListener);
	}

	/**
	 * Releases the zoom helper attached to the image.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The tag holds the zoom helper attached to the image. It is released when the activity is
		// destroyed.
		if (image.getTag() != null) {
			((PhotoViewAttacher) image.getTag()).cleanup();
		}
	}
	
	/**
	 * Describes the behavior of the different options in the menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			// Shares the same URI that was loaded, taken from the "uriExtra" extra.
			EventLog.share(this, new ImageShareable(imageUri, getConference()));
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Sets up the action bar.
	 */
	@Override
	protected void setupActionBar() {
		actionBarTitle = ActionBarTitleFactory.create(
				ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE, getConference());
	}
}
