package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a fixed success message for each fetched lead id; the id value is not recorded.
 */
public final class LeadIdFetchLogger implements c_2<String> {
    public static final LeadIdFetchLogger INSTANCE = new LeadIdFetchLogger();

    private LeadIdFetchLogger() {
    }

    @Override // f.a.a.b.c_2
    public final void accept(String it) {
        j.a.a.a("Success Fetching Lead Id");
    }
}
