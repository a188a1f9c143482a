package com.velnevio.mydefaultpname.di.country;

import f.a.a.b.e_2;

import java.util.ArrayList;

/**
 * Mutates and returns the same list that was passed in rather than a copy.
 */
public final class CountryListOrdering implements e_2 {
    public static final CountryListOrdering INSTANCE = new CountryListOrdering();

    private CountryListOrdering() {
    }

    // Puts the United States and Canada first, then the "Country" placeholder above them
    @Override // f.a.a.b.e_2
    public final Object apply(Object o) {
        ArrayList list = (ArrayList) o;
        // Removing before inserting prevents duplicates; if the name is absent it is still added,
        // so the list always gains it.
        list.remove("United States");
        list.add(0, "United States");
        list.remove("Canada");
        list.add(1, "Canada");
        // Inserted last so it lands at index 0, e.g. [A, Canada, United States] becomes [Country,
        // United States, Canada, A].
        list.add(0, "Country");
        return list;
    }
}
