package com.velnevio.mydefaultpname.recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts an ordered list into sections: a new section starts at each row whose section name
 * differs from the row before it.
 *
 * @param <T> the row type
 */
public class GenericSectionizer<T> {

	/** The section name of a row. */
	public interface Sectionizer<T> {
		String getSection(T item);
	}

	private final List<T> items;
	private final Sectionizer<T> sectionizer;

	public GenericSectionizer(List<T> items, Sectionizer<T> sectionizer) {
		this.items = items;
		this.sectionizer = sectionizer;
	}

	/** One header per run of rows with the same section name, at the position of its first row. */
	public List<SectionHeader> getSections() {
		List<SectionHeader> sections = new ArrayList<>();
		String current = null;
		for (int i = 0; i < items.size(); i++) {
			String section = sectionizer.getSection(items.get(i));
			// A null section name counts as "", so null rows and empty names share a run.
			if (section == null) {
				section = "";
			}
			// Only neighbouring rows are compared, so an unsorted list repeats a section name in
			// several headers.
			if (i == 0 || !section.equals(current)) {
				sections.add(new SectionHeader(section, i));
				current = section;
			}
		}
		return sections;
	}
}
