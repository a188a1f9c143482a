package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder;

import f.a.a.b.e_2;

import io.reactivex.rxjava3.core.n;

/**
 * Wraps a holder's id as its string form in a one-item stream, e.g. id 42 becomes "42".
 */
public final class LeadIdSingleMapper implements e_2<LeadIdHolder, n> {
    public static final LeadIdSingleMapper INSTANCE = new LeadIdSingleMapper();

    private LeadIdSingleMapper() {
    }

    @Override // f.a.a.b.e_2
    public final n apply(LeadIdHolder it) {
        return n.i(String.valueOf(it.getId()));
    }
}
