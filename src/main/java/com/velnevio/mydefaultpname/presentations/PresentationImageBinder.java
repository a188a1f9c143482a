/*
 * Shows a presentation's bookmark state as an icon in a recycled list row, and wires the icon to
 * one shared click listener.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

public class PresentationImageBinder implements RecyclerBinder<PresentationData, ImageView> {

    private ImageLoader imageLoader;
	private View.OnClickListener clickListener;

    public PresentationImageBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void bindView(PresentationData presentation, ImageView imageView, int position) {
        // External favourites take priority and get their own icon even if also bookmarked.
        // Otherwise the string from getBookmarked decides, through StringUtils.isTrue.
        if (presentation.isExternalFav()) {
        	imageLoader.displayImage(imageView, "drawable://" + R.drawable.presentation_external_fav);
        } else if (StringUtils.isTrue(presentation.getBookmarked())) {
        	imageLoader.displayImage(imageView, "drawable://" + R.drawable.item_bookmarked);
        } else {
        	imageLoader.displayImage(imageView, "drawable://" + R.drawable.item_not_bookmarked);
        }
        // The tag carries the bound presentation, so the single shared listener can tell which row
        // was tapped. It is set on every bind because recycled views would otherwise keep an older
        // row's tag.
        imageView.setTag(presentation);
        imageView.setOnClickListener(clickListener);
    }

}
