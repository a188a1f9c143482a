/*
 * Draws section headers in two steps: getItemOffsets leaves a header-high gap above each row whose
 * position starts a section, and onDrawOver paints headers into those gaps and, when sticky, pins
 * the current section's header at the top. Headers come from setHeaders, and positions are matched
 * exactly, so they need replacing whenever the rows change.
 */
package com.velnevio.mydefaultpname.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a section header of the given height above the first row of each section; when sticky,
 * the header of the section at the top stays drawn at the top of the list.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

	private final int height;
	private final boolean sticky;
	private final Paint background = new Paint();
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts empty, so rows get no gap before setHeaders is called.
	 */
	private List<SectionHeader> headers = new ArrayList<>();

	public SectionHeaderDecoration(int height, boolean sticky) {
		this(height, sticky, Color.LTGRAY, Color.BLACK);
	}

	public SectionHeaderDecoration(int height, boolean sticky, int backgroundColor, int textColor) {
		this.height = height;
		this.sticky = sticky;
		background.setColor(backgroundColor);
		text.setColor(textColor);
		// Text is half the header height; e.g. height 60 gives 30-pixel text, drawn with its
		// baseline at 42 and inset 18 from the left padding.
		text.setTextSize(height * 0.5f);
	}

	public void setHeaders(List<SectionHeader> headers) {
		// Copies the list, so the caller's later edits don't move headers here; null clears them.
		this.headers = headers == null ? new ArrayList<SectionHeader>() : new ArrayList<>(headers);
	}

	/** The header starting at this row, or null when the row continues a section. */
	private SectionHeader headerAt(int position) {
		for (SectionHeader header : headers) {
			if (header.getPosition() == position) {
				return header;
			}
		}
		return null;
	}

	/** The header of the section holding this row. */
	private SectionHeader sectionOf(int position) {
		SectionHeader found = null;
		for (SectionHeader header : headers) {
			// Keeps the last header at or before the row, so headers must be in ascending position
			// order; e.g. headers at 0 and 5 give row 7 the one at 5.
			if (header.getPosition() <= position) {
				found = header;
			}
		}
		return found;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// A row with no adapter position, such as one being removed, gets no gap.
		int position = parent.getChildAdapterPosition(view);
		outRect.set(0, position != RecyclerView.NO_POSITION && headerAt(position) != null ? height : 0, 0, 0);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			SectionHeader header = position == RecyclerView.NO_POSITION ? null : headerAt(position);
			if (header != null) {
				draw(c, parent, header, child.getTop() - height);
			}
		}
		if (sticky && parent.getChildCount() > 0) {
			int first = parent.getChildAdapterPosition(parent.getChildAt(0));
			SectionHeader header = first == RecyclerView.NO_POSITION ? null : sectionOf(first);
			if (header != null) {
				// The pinned header stays at 0 until the top child's bottom rises above the header
				// height, then slides up with it; e.g. height 60 and bottom 40 draw it at -20.
				draw(c, parent, header, Math.min(0, parent.getChildAt(0).getBottom() - height));
			}
		}
	}

	private void draw(Canvas c, RecyclerView parent, SectionHeader header, int top) {
		c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, background);
		String title = header.getTitle() == null ? "" : header.getTitle();
		c.drawText(title, parent.getPaddingLeft() + height * 0.3f, top + height * 0.7f, text);
	}
}
