package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import f.a.a.b.c_2;

/**
 * Logs a fixed message before a lead profile is sent; the lead is not inspected.
 */
public final class LeadProfileSendLogger implements c_2<Lead> {
    public static final LeadProfileSendLogger INSTANCE = new LeadProfileSendLogger();

    private LeadProfileSendLogger() {
    }

    @Override // f.a.a.b.c_2
    public final void accept(Lead it) {
        j.a.a.a("Sending Lead Profile data to server");
    }
}
