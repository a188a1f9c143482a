package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

public class PresentationImageBinder implements RecyclerBinder {

    private ImageLoader imageLoader;
	private View.OnClickListener clickListener;

    public PresentationImageBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void bindView(Object item, View view, int position) {
        PresentationData presentation = (PresentationData) item;
        ImageView imageView = (ImageView) view;
        // External favorites win over the local bookmark flag when picking the icon.
        if (presentation.isExternalFav()) {
        	// Drawable ids are baked in at build time and must match the app's generated
        	// resources.
        	imageLoader.displayImage(imageView, "drawable://2131230990");
        } else if (StringUtils.isTrue(presentation.getBookmarked())) {
        	imageLoader.displayImage(imageView, "drawable://2131231002");
        } else {
        	imageLoader.displayImage(imageView, "drawable://2131231001");
        }
        // Tag carries the bound item so the shared click listener knows which row was tapped.
        imageView.setTag(presentation);
        // One listener instance serves every row; it reads the item from the view tag.
        imageView.setOnClickListener(clickListener);
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }

}
