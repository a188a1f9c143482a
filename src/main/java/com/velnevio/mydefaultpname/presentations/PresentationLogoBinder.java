package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

/** The row's track mark: a bar in the track's colour (trackBG); none without a colour. */
public class PresentationLogoBinder implements RecyclerBinder<PresentationData, ImageView> {

	@Override
	public void bindView(PresentationData item, ImageView view, int position) {
		if (StringUtils.isEmpty(item.getTrackBG())) {
			// INVISIBLE rather than GONE keeps the mark's space in the row layout.
			view.setVisibility(View.INVISIBLE);
			return;
		}
		// A recycled view may have been hidden for an earlier row.
		view.setVisibility(View.VISIBLE);
		view.setBackgroundColor(StringUtils.parseColor(item.getTrackBG(), 0));
	}
}
