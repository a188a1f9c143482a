/*
 * Binds a poster row's title in a colour fixed at construction.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.RecyclerBinder;

/** The poster row's title, in the list's cell text colour. */
public class PosterRowBinder implements RecyclerBinder<PosterData, TextView> {

	private final int textColor;

	public PosterRowBinder(int textColor) {
		this.textColor = textColor;
	}

	@Override
	public void bindView(PosterData poster, TextView view, int position) {
		view.setTextColor(textColor);
		// fromHtml followed by toString renders entities and drops tags, so an HTML title shows as
		// plain text; a null title shows empty.
		view.setText(poster.getTitle() == null ? "" : Html.fromHtml(poster.getTitle()).toString());
	}
}
