package com.velnevio.mydefaultpname;

import com.velnevio.HOPA.R;

/**
 * The attributes GlanceView reads, at the indexes it reads them (declared as the GlanceView
 * styleable in res/values/screens1.xml, in this order, so that their ids ascend as
 * obtainStyledAttributes requires).
 */
public final class GlanceStyleables {
	public static final int[] GLANCE_VIEW = {
			R.attr.glanceRowHeight, R.attr.glanceGridSpacing, R.attr.glanceCornerRadius, R.attr.glanceEventPadding,
			R.attr.glanceEventTextColor, R.attr.glanceEventTextSize, R.attr.glanceLabelInset, R.attr.glanceTextColor,
			R.attr.glanceHeaderBackground, R.attr.glancePadding, R.attr.glanceHorizontalScrollEnabled,
			R.attr.glanceLabelColumnWidth, R.attr.glanceTimeOffset, R.attr.glanceVisibleHours, R.attr.glanceBorderWidth,
			R.attr.glanceGridColor, R.attr.glanceLineWidth, R.attr.glanceHeaderTextSize,
			R.attr.glanceVerticalScrollEnabled, R.attr.glanceFlingScale };

	private GlanceStyleables() {
	}
}
