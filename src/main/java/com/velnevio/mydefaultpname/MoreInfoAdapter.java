/*
 * Supplies one row per menu element, taken from the item list by position. A recycled row is
 * reused when the list view offers one; otherwise the row layout is inflated. Text and both
 * colours are set again on every call, so a reused row never keeps the look of the element it
 * showed before.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.config.MoreInfoElement;

import java.util.List;

/**
 * The rows of a "more info" menu: headings in the menu's colours, the other rows (pages, documents,
 * tiles) in its bucket colours.
 */
public class MoreInfoAdapter extends BaseAdapter {

	/** One row: an element of the menu. */
	public static class Item {
		final MoreInfoElement element;

		public Item(MoreInfoElement element) {
			this.element = element;
		}

		/**
		 * Only the HEADING type counts as a heading; every other element type gets the bucket
		 * colours.
		 */
		boolean isHeading() {
			return element.getInfoElementType() == MoreInfoElement.InfoElementType.HEADING;
		}
	}

	private final Context context;
	private final int rowLayout;
	/**
	 * The list is kept as passed, not copied, so getCount and getView see whatever the caller
	 * later puts in it.
	 */
	private final List<Item> items;
	private final int foregroundColor;
	private final int backgroundColor;
	private final int bucketBackgroundColor;
	private final int bucketForegroundColor;

	public MoreInfoAdapter(Context context, int rowLayout, List<Item> items, int foregroundColor, int backgroundColor,
			int bucketBackgroundColor, int bucketForegroundColor) {
		this.context = context;
		this.rowLayout = rowLayout;
		this.items = items;
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.bucketBackgroundColor = bucketBackgroundColor;
		this.bucketForegroundColor = bucketForegroundColor;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(rowLayout, parent, false);
		Item item = getItem(position);
		// The row layout must contain a TextView with the id more_info_text, or this returns null
		// and setText throws.
		TextView text = row.findViewById(R.id.more_info_text);
		text.setText(item.element.getText());
		text.setTextColor(item.isHeading() ? foregroundColor : bucketForegroundColor);
		row.setBackgroundColor(item.isHeading() ? backgroundColor : bucketBackgroundColor);
		return row;
	}
}
