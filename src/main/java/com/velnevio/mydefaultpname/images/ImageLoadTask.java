package com.velnevio.mydefaultpname.images;

/**
 * Loads one image (URL, file or "drawable://id") off the screen through the image loader and
 * reports it to the callback: complete with the bitmap, or failed.
 */
public class ImageLoadTask {

	private final String uri;
	private final ImageLoadCallback callback;

	public ImageLoadTask(String uri, ImageLoadCallback callback) {
		this.uri = uri;
		this.callback = callback;
	}

	public void execute() {
		// The shared loader must be set up before getInstance() is used. No view is bound, so the
		// result reaches only the callback.
		ImageLoaderHelper.init();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(uri, callback);
	}
}
