/*
 * Row binder for the app list. It casts each item to JanusAppData and each row view to ImageView.
 * It then either passes the album value to RowImageRevealer for loading or removes the image from
 * the layout. The loader and options are fixed at construction and reused for every row bound.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

import com.velnevio.mydefaultpname.images.RowImageRevealer;

/**
 * Binds a Janus app's album image to its row view.
 *
 */
public class JanusAppRowBinder implements RecyclerBinder {
	
 
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
  

	/**
	 * Creates a new binder.
	 * 
	 * @param imageLoader
	 *            the image loader
	 * @param imageOptions
	 *            the image options
	 */
	public JanusAppRowBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
		 
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
	 
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bindView(Object item, final View view, int index) {
	
		JanusAppData appData = (JanusAppData) item;
		
		ImageView iv = (ImageView) view;

		if (StringUtils.isNotEmpty(appData.getAlbum())) {
			// INVISIBLE rather than GONE keeps the image's space in the row while RowImageRevealer
			// loads and shows it.
			iv.setVisibility(View.INVISIBLE);
			RowImageRevealer.displayImage(imageLoader, iv, appData.getAlbum(), imageOptions);
			
		} else {
			// GONE collapses the image's space entirely for apps without an album value.
			iv.setVisibility(View.GONE);
		}
		
	}
	 
	@Override
	public void bound(View view) {
		ImageView imageView = (ImageView) view;
	}
}
