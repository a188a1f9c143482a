package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

/**
 * The poster row's presenter: the name set from the poster's presenter (by-presenter list), else
 * the poster's presenter first and last name; a poster without one shows no subtitle.
 */
public class PosterSubtitleBinder implements RecyclerBinder<PosterData, TextView> {

	private final int textColor;

	public PosterSubtitleBinder(int textColor) {
		this.textColor = textColor;
	}

	@Override
	public void bindView(PosterData poster, TextView view, int position) {
		String name = poster.getName();
		// A name set for the by-presenter list wins over the poster's own presenter fields.
		if (!StringUtils.isNotEmpty(name)) {
			String first = poster.getPosterPresenterFirstName() == null ? "" : poster.getPosterPresenterFirstName();
			String last = poster.getPosterPresenterLastname() == null ? "" : poster.getPosterPresenterLastname();
			// Trimmed so a missing part leaves no stray space: "" + " " + "Lee" gives "Lee". With
			// both parts missing the name is "" and the view is hidden.
			name = (first + " " + last).trim();
		}
		view.setTextColor(textColor);
		view.setText(name);
		view.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
