/*
 * Singleton RxJava Function that turns a LeadIdHolder into a Single emitting the holder's license
 * id as a string, fitting flatMap-style composition.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;

public final class LeadIdSingleMapper implements Function<LeadIdHolder, Single> {
    public static final LeadIdSingleMapper INSTANCE = new LeadIdSingleMapper();

    private LeadIdSingleMapper() {
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Single apply(LeadIdHolder it) {
        // Single.just emits the converted id at once on subscription; the string conversion
        // happens eagerly inside apply().
        return Single.just(String.valueOf(it.getLicenseId()));
    }
}
