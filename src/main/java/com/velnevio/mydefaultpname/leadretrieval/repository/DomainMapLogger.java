package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel;

import f.a.a.b.c_2;

/**
 * Logs a fixed message for each domain model that passes through; the model itself is ignored.
 */
public final class DomainMapLogger implements c_2<LeadDomainModel> {
    public static final DomainMapLogger INSTANCE = new DomainMapLogger();

    private DomainMapLogger() {
    }

    @Override // f.a.a.b.c_2
    public final void accept(LeadDomainModel it) {
        j.a.a.a("Map to domain model");
    }
}
