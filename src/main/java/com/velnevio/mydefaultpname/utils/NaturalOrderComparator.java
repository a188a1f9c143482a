package com.velnevio.mydefaultpname.utils;

import java.util.Comparator;

/**
 * Orders the rows of a list by their own natural order (posters and presentations by number,
 * numerically when both are numbers); rows of no natural order keep their places.
 */
public class NaturalOrderComparator implements Comparator<Object> {

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public int compare(Object a, Object b) {
		// Only non-null values of one class compare. Anything else counts as equal, so a stable
		// sort leaves it in place.
		if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
			return ((Comparable) a).compareTo(b);
		}
		return 0;
	}
}
