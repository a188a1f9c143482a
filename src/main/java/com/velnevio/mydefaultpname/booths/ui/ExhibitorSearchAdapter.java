/*
 * Binds booth rows for the exhibitor list and answers its fast-scroll index. The constructor walks
 * the booths once in their given order and builds two parallel lists: section labels and the
 * position where each starts. The three SectionIndexer methods answer only from those lists.
 * getView reuses or inflates a row and fills it. Its toggles change the list's own BoothData
 * object, store it through BoothManager, and then post on the default event bus.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothManager;
import com.velnevio.mydefaultpname.images.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The exhibitor list's booth rows: logo (unless logos are hidden), company name, booth number
 * (when booths are shown) and the visited and bookmark toggles, which store the booth's flag and
 * post BoothVisitedEvent / BoothBookmarkEvent. The fast-scroll sections follow the list's order:
 * the booth numbers' first characters in the default (booth) order, the names' initials in the
 * index order; a row without a key for its mode takes the other mode's.
 */
public class ExhibitorSearchAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Mode 1 keys sections by display name; any other mode value keys them by booth number.
	 */
	private static final int MODE_INDEX = 1;

	private final LayoutInflater inflater;
	private final int layout;
	private final List<BoothData> booths;
	private final BoothManager boothManager;
	private final int mode;
	private final boolean clickable;
	private final ImageLoader imageLoader;
	private final boolean showBooths;
	private final boolean hideLogos;
	private final int otherMode;
	private final List<String> sections = new ArrayList<>();
	private final List<Integer> sectionStarts = new ArrayList<>();

	public ExhibitorSearchAdapter(Context context, int layout, List<BoothData> booths, BoothManager boothManager,
			int mode, boolean clickable, ImageLoader imageLoader, boolean showBooths, boolean hideLogos,
			AppInfo appInfo, int otherMode) {
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
		// A null list becomes empty, so the count is zero and there are no sections.
		this.booths = booths == null ? new ArrayList<BoothData>() : booths;
		this.boothManager = boothManager;
		this.mode = mode;
		this.clickable = clickable;
		this.imageLoader = imageLoader;
		this.showBooths = showBooths;
		this.hideLogos = hideLogos;
		this.otherMode = otherMode;
		// A new section starts only where the key differs from the previous row's key, so the rows
		// must already be sorted by that key. For example, booth numbers "101", "105" and "210"
		// give sections "1" at 0 and "2" at 2. With unsorted rows, a label can appear twice.
		for (int i = 0; i < this.booths.size(); i++) {
			String key = sectionKey(this.booths.get(i), mode);
			if (key.isEmpty()) {
				// If the other mode's key is also empty, the row keeps "" and forms or joins a
				// section with an empty label.
				key = sectionKey(this.booths.get(i), otherMode);
			}
			if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(key)) {
				sections.add(key);
				sectionStarts.add(i);
			}
		}
	}

	private static String sectionKey(BoothData booth, int mode) {
		String text = mode == MODE_INDEX ? booth.getCompanyDisplayName(false) : booth.getCompanyBoothNumber();
		// The key is the first character of the trimmed text, upper-cased: " acme" gives "A" and
		// "12B" gives "1".
		return text == null || text.trim().isEmpty() ? "" : text.trim().substring(0, 1).toUpperCase();
	}

	@Override
	public int getCount() {
		return booths.size();
	}

	@Override
	public BoothData getItem(int position) {
		return booths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids follow the row's place in the list, not the
		// booth.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return clickable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still carries the previous booth's state, so every view's visibility, image
		// and listener is set again on each pass.
		View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
		final BoothData booth = booths.get(position);
		ImageView logo = row.findViewById(R.id.logo);
		if (!hideLogos && booth.hasLogo()) {
			logo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(logo, booth.getBitmapURL());
		} else {
			logo.setVisibility(View.GONE);
		}
		((TextView) row.findViewById(R.id.company_name)).setText(booth.getCompanyDisplayName(false));
		TextView number = row.findViewById(R.id.booth_number);
		// The number shows only when booths are shown and the number is non-empty. Its text comes
		// from the R.string.booth_number format.
		if (showBooths && booth.getCompanyBoothNumber() != null && !booth.getCompanyBoothNumber().isEmpty()) {
			number.setVisibility(View.VISIBLE);
			number.setText(row.getContext().getString(R.string.booth_number, booth.getCompanyBoothNumber()));
		} else {
			number.setVisibility(View.GONE);
		}
		final ImageView visited = row.findViewById(R.id.visited_icon);
		showFlag(visited, "1".equals(booth.getVisited()), R.drawable.booth_visited, R.drawable.booth_not_visited);
		visited.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any value other than "1" counts as off, so null or "0" flips to "1" and "1"
				// flips to "0".
				booth.setVisited("1".equals(booth.getVisited()) ? "0" : "1");
				// The booth is stored before the event is posted, so subscribers already see the
				// stored flag.
				boothManager.update(booth);
				EventBus.getDefault().post(new BoothVisitedEvent(booth));
			}
		});
		final ImageView bookmark = row.findViewById(R.id.bookmark_icon);
		showFlag(bookmark, "1".equals(booth.getBookmarked()), R.drawable.item_bookmarked, R.drawable.item_not_bookmarked);
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				booth.setBookmarked("1".equals(booth.getBookmarked()) ? "0" : "1");
				// Same order as the visited toggle: flip, store, then post.
				boothManager.update(booth);
				EventBus.getDefault().post(new BoothBookmarkEvent(booth));
			}
		});
		return row;
	}

	private static void showFlag(ImageView view, boolean on, int onDrawable, int offDrawable) {
		// setActivated lets state-dependent drawables follow the flag, as well as the explicit
		// image below.
		view.setActivated(on);
		view.setImageResource(on ? onDrawable : offDrawable);
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// The section index is clamped. Below zero gives the first section's start, past the end
		// gives the last section's start, and no sections gives 0.
		return sectionStarts.isEmpty() ? 0 : sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		// The starts ascend, so this picks the last section starting at or before the position.
		// With starts 0 and 2, position 1 gives section 0 and position 3 gives section 1.
		for (int i = 0; i < sectionStarts.size() && sectionStarts.get(i) <= position; i++) {
			section = i;
		}
		return section;
	}
}
