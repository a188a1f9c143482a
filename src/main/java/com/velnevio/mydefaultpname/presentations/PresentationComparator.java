/*
 * Orders presentations by their start value, compared as text. Ties are broken by the first pair
 * of fields that fits: end values when both pass DeviceUtils.bothNumeric, then alpha numbers
 * parsed as integers, then titles.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.utils.DeviceUtils;

import java.util.Comparator;

/**
 * 
 * A comparator for ordering two {@link Presentation Presentations} into their chronological order.
 * 
 *
 */
public class PresentationComparator implements Comparator<Presentation> {

	@Override
	public int compare(Presentation presentationA, Presentation presentationB) {

		int comparison;
		if (presentationA.getStartUNIX().equals(presentationB.getStartUNIX())) {
			if (DeviceUtils.bothNumeric(presentationA.getEndUnix(), presentationB.getEndUnix())) {
				comparison = presentationA.getEndUnix().compareToIgnoreCase(presentationB.getEndUnix());
			} else if (DeviceUtils.bothNumeric(presentationA.getAlphaNum(), presentationB.getAlphaNum())) {
				comparison = 0;

				try {
					// A positive result puts A after B. For example, alpha numbers "12" and "3"
					// give 12 - 3 = 9.
					comparison = Integer.parseInt(presentationA.getAlphaNum()) - Integer.parseInt(presentationB.getAlphaNum());
				} catch (IllegalArgumentException e) {
					// Unparseable alpha numbers leave the comparison at 0
				}
			} else {
				// Sort titles are used only when both are non-empty. If either one is missing, the
				// plain titles of both are compared instead.
				if (StringUtils.isNotEmpty(presentationA.getTitleSorting()) 
						&& StringUtils.isNotEmpty(presentationB.getTitleSorting()))  {
					comparison = presentationA.getTitleSorting().compareToIgnoreCase(presentationB.getTitleSorting());
				} else {
					comparison = presentationA.getTitle().compareToIgnoreCase(presentationB.getTitle());
				}
			}

		} else {
			comparison = presentationA.getStartUNIX().compareToIgnoreCase(presentationB.getStartUNIX());
		}

		return comparison;
	}

}
