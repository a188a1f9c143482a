package com.velnevio.mydefaultpname.di.country;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * Mutates and returns the same list that was passed in rather than a copy.
 */
public final class CountryListOrdering implements Function<List<String>, List<String>> {
    public static final CountryListOrdering INSTANCE = new CountryListOrdering();

    private CountryListOrdering() {
    }

    // Puts the United States and Canada first, then the "Select a Country..." placeholder above them
    @Override
    public final List<String> apply(List<String> list) {
        // Removing before inserting prevents duplicates; if the name is absent it is still added,
        // so the list always gains it.
        list.remove("United States");
        list.add(0, "United States");
        list.remove("Canada");
        list.add(1, "Canada");
        // Inserted last so it lands at index 0, e.g. [A, Canada, United States] becomes [Select a Country...,
        // United States, Canada, A].
        list.add(0, "Select a Country...");
        return list;
    }
}
