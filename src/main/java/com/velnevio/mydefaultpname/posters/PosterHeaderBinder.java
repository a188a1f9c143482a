package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

/** The poster row's number above its title; "&nbsp;" and blank numbers show none. */
public class PosterHeaderBinder implements RecyclerBinder<PosterData, TextView> {

	@Override
	public void bindView(PosterData poster, TextView view, int position) {
		String number = poster.getPosterNumber();
		// Trimmed before the check, so " &nbsp; " also counts as no number.
		boolean shown = StringUtils.isNotEmpty(number) && !"&nbsp;".equals(number.trim());
		view.setText(shown ? number.trim() : "");
		view.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
