package com.velnevio.mydefaultpname.images;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's image-load listener: started, failed, complete and cancelled, as the served
 * universal-image-loader reports them to {@link ImageLoader}.
 */
public interface ImageLoadCallback extends ImageLoadingListener {
}
