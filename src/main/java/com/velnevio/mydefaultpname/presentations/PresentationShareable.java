/*
 * Turns a Presentation into share text: the subject joins the formatted number and the title, and
 * the body puts the subject, the named presenters and the date with start time on separate lines.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.sharing.Shareable;

import java.util.ArrayList;
import java.util.List;

/**
 * What sharing a presentation sends: its number and title, its presenters and its time. The
 * event's suppressShareUrl flag is kept for the share's address, which the event data here lacks.
 */
public class PresentationShareable implements Shareable {

	private final Presentation presentation;
	private final List<PresenterData> presenters;
	private final PresentationNumberFormatter numberFormatter;
	private final boolean suppressShareUrl;

	public PresentationShareable(Presentation presentation, List<PresenterData> presenters,
			PresentationNumberFormatter numberFormatter, boolean suppressShareUrl) {
		this.presentation = presentation;
		this.presenters = presenters;
		this.numberFormatter = numberFormatter;
		this.suppressShareUrl = suppressShareUrl;
	}

	public String getSubject() {
		// The formatter returns an empty string when numbers are off or missing, leaving just the
		// title; with format "Abstract %s" and number 12 the subject is "Abstract 12 " followed by
		// the title.
		String number = numberFormatter.format(presentation.getNumber());
		return TextUtils.isEmpty(number) ? presentation.getTitle() : number + " " + presentation.getTitle();
	}

	public String getText() {
		List<String> lines = new ArrayList<>();
		lines.add(getSubject());
		List<String> names = new ArrayList<>();
		// Presenters without a full name are skipped, so a list with no names adds no names line.
		for (PresenterData presenter : presenters) {
			if (!TextUtils.isEmpty(presenter.getFulln())) {
				names.add(presenter.getFulln());
			}
		}
		if (!names.isEmpty()) {
			lines.add(TextUtils.join(", ", names));
		}
		PresentationData data = presentation.getPresentationData();
		// The time line is added only when the row has a date; the start time comes from
		// Presentation as it returns it.
		if (!TextUtils.isEmpty(data.getDate())) {
			lines.add(data.getDate() + " " + presentation.getStartTime());
		}
		return TextUtils.join("\n", lines);
	}
}
