/*
 * Shows one map image at a time, drawn from all maps for the current client and event, with left
 * and right menu items stepping through them. currentIndex is the shared position. onCreate takes
 * it from the intent extra, then from saved state when there is any, and onRestoreInstanceState
 * may replace it. onSaveInstanceState stores it, and onResume displays it through showMap. showMap
 * reads the maps, mapView, options and listener set in onCreate, and touches the menu only once
 * onCreateOptionsMenu has stored it.
 */
package com.velnevio.mydefaultpname;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoadCallback;
import com.velnevio.mydefaultpname.images.ImageLoaderHelper;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.maps.MapDao;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MapTraverseActivity extends BaseActivity {
	
	List<MapData> maps = new ArrayList<MapData>();
	private MapDao mapDao = null;
	private int currentIndex = 0;
	ImageOptions retryOptions = null;
	private ImageLoadCallback mapLoadListener = null;
	ImageLoadCallback retryLoadListener = null;
	private ImageOptions mapOptions = null;
	ImageView mapView = null;
	ProgressBar progressBar = null;
	private Menu menu = null;
	/**
	 * Original icon of the right item, kept so it can be put back after the last map cleared it.
	 */
	private Drawable nextIcon = null;

	/**
	 * Loads the specified image into the view through the activity's image loader.
	 * @param mapTraverseActivity
	 * @param imageView
	 * @param uri
	 * @param loadListener
	 * @param options
	 */
	static void loadImage(MapTraverseActivity mapTraverseActivity, ImageView imageView, 
			String uri, ImageLoadCallback loadListener, 
			ImageOptions options) {
		mapTraverseActivity.imageLoader.displayImage(imageView, uri, options, loadListener);
	}

	private void showMap(int currentIndex) {
		// The first showMap from onResume can run before the menu exists; onCreateOptionsMenu then
		// syncs the items itself.
		if (menu != null) {
			updateTraverseMenu(currentIndex);
		}
		
		// A PhotoViewAttacher held in the view's tag is cleaned up before the next image replaces
		// the current one.
		if (mapView.getTag() != null) {
			((PhotoViewAttacher) mapView.getTag()).cleanup();
		}
		
		// Cleared first so a map without a label does not keep the previous map's title.
		setTitleText("");
		
		// maps.get throws for an index outside the list; this check only skips null entries.
		if (maps.get(currentIndex) != null) {
			String label = maps.get(currentIndex).getLabel();
			if (StringUtils.isNotEmpty(label)) {
				setTitleText(label);
			}
			
			imageLoader.cancelDisplay(mapView);
			loadImage(this, mapView, maps.get(currentIndex).getUrl(), mapLoadListener, mapOptions);
		}
	}
	
	private void updateTraverseMenu(int currentIndex) {
		// With three maps: index 0 hides left, index 2 empties and disables right, and index 1
		// shows both.
		if (currentIndex == 0) {
			menu.findItem(R.id.left_traverse).setVisible(false);
		} else {
			menu.findItem(R.id.left_traverse).setVisible(true);
		}
		
		if (currentIndex == maps.size() - 1) {
			// At the last map the right item stays visible but loses its icon and title and is
			// disabled; the else branch restores nextIcon.
			menu.findItem(R.id.right_traverse).setIcon(null);
			menu.findItem(R.id.right_traverse).setEnabled(false);
			menu.findItem(R.id.right_traverse).setTitle("");
		} else {
			menu.findItem(R.id.right_traverse).setEnabled(true);
			menu.findItem(R.id.right_traverse).setIcon(nextIcon);
			menu.findItem(R.id.right_traverse).setTitle(R.string.next);	
		}
	}
	
	@Override
	public void onCreate(Bundle instate) {
		super.onCreate(instate);
		ImageLoaderHelper.init();
		setContentView(R.layout.map_traversal);
		
		mapDao = new MapDao(this);
		
		QueryParams qp = new QueryParams();
		qp.where("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		qp.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

		//Pull all the maps
		maps = mapDao.query(qp);

		//Restore the index after a configuration change
		this.currentIndex = getIntent().getIntExtra("currentIndexState", 0);
		// Saved state takes precedence over the intent extra, so a recreated activity keeps the
		// map the user moved to.
		if (instate != null) {
			this.currentIndex = instate.getInt("currentIndexState", 0);
		}
		
		// Finishing inside onCreate skips onResume, so showMap is never reached while mapView is
		// unset.
		if (maps.size() == 0) {
			Toast.makeText(MapTraverseActivity.this, 
					"No maps are currently available.  Please try again later.", 
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			ImageLoaderHelper.init();
			
			//Create options used when loading the map image
			ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
			optionsBuilder.cacheInMemory(true);
			optionsBuilder.cacheOnDisk(false);
			optionsBuilder.scaleType(ImageScaleType.NONE);
			mapOptions = optionsBuilder.build();
			
			//Create options for loading the map again after running out of memory
			ImageOptions.Builder secondBuilder = new ImageOptions.Builder();
			// Stored in retryOptions: memory cache on and the view reset before loading, with
			// other settings left at the builder's defaults.
			secondBuilder.cacheInMemory(true);
			secondBuilder.resetViewBeforeLoading(true);
			retryOptions = secondBuilder.build();
			
			//Initialize the listeners
			retryLoadListener= new MapImageLoadListener(this);
			mapLoadListener =  new MapImageRetryListener(this);
			
			//Set the ImageView and ProgressBar objects
			mapView = findViewById(R.id.map);
			progressBar = findViewById(R.id.progBar);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		this.menu = menu;
		// menu and nextIcon must be stored before updateTraverseMenu, which reads both.
		nextIcon = menu.findItem(R.id.right_traverse).getIcon();
		updateTraverseMenu(currentIndex);
		return result;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.left_traverse) {
			// At either end the tap changes nothing but is still reported as handled.
			if (currentIndex > 0) {
				currentIndex--;
				showMap(currentIndex);
			}
			return true;
		} else if (item.getItemId() == R.id.right_traverse) {
			if (currentIndex < maps.size() - 1) {
				currentIndex++;
				showMap(currentIndex);
			}
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle icicle) {
		super.onRestoreInstanceState(icicle);
		if (icicle != null) {
			// Runs after onCreate and before onResume, so the restored index is the one onResume
			// shows.
			this.currentIndex = icicle.getInt("currentIndexState", 0);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		showMap(currentIndex);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {		
		super.onSaveInstanceState(outState);

		outState.putInt("currentIndexState", currentIndex);
	}

	@Override
	protected void setupActionBar() { 	
		actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME, getConference());
	}
}
